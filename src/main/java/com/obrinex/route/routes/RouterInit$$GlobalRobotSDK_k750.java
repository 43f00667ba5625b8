/*
 * Registers the ten screens of the k750 package into the caller's map, one put per route key. Only
 * "robot/k750_main" carries a path prefix. The rest are bare keys such as "clean_sequence" and
 * "mop_pref", and they share one flat namespace with the bare keys that other registrars add.
 */
package com.obrinex.route.routes;

import com.obrinex.k750.module.guide.aiguide.AIGuide2Activitiy;
import com.obrinex.k750.ui.CLeanSequenceActivity;
import com.obrinex.k750.ui.CleanPrefActivity;
import com.obrinex.k750.ui.MainActivity;
import com.obrinex.k750.ui.MapBuiltGuideActivity;
import com.obrinex.k750.ui.MapUpDataAcitvity;
import com.obrinex.k750.ui.MopPrefActivity;
import com.obrinex.k750.ui.MoreListActivity;
import com.obrinex.k750.ui.RobotNetInfoActivity;
import com.obrinex.k750.ui.UnitChangeActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_k750 implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("clean_sequence", CLeanSequenceActivity.class);
    // The key "more_list_dv3ss" is a separate entry from the "more_list" key that maps to
    // MoreActivity, so each key opens its own screen.
    collect.put("more_list_dv3ss", MoreListActivity.class);
    collect.put("map_built_guide", MapBuiltGuideActivity.class);
    collect.put("map_update", MapUpDataAcitvity.class);
    collect.put("unit_change", UnitChangeActivity.class);
    collect.put("robot/k750_main", MainActivity.class);
    collect.put("clean_pref_v2", CleanPrefActivity.class);
    collect.put("mop_pref", MopPrefActivity.class);
    collect.put("robot_netinfo", RobotNetInfoActivity.class);
    collect.put("ai_guide", AIGuide2Activitiy.class);
  }
}
