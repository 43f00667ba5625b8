package com.obrinex.route.routes;

import com.obrinex.u2.ui.MainActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_u2 implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    // MainActivity here comes from com.obrinex.u2.ui and is reached via "robot/u2_main".
    collect.put("robot/u2_main", MainActivity.class);
  }
}
