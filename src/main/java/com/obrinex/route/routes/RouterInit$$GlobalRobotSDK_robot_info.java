/*
 * Registers the key "robot_info" against RobotInfoActivity in the map passed in by the caller.
 */
package com.obrinex.route.routes;

import com.obrinex.module.robot_info_v1.RobotInfoActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_robot_info implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("robot_info", RobotInfoActivity.class);
  }
}
