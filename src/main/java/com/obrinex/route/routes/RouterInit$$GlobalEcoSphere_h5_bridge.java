/*
 * Registers two web-view screens: "robot_h5" opens H5RobotActivity and "robot/h5" opens
 * H5OldProtocolActivity, and the two keys differ only by their separator.
 */
package com.obrinex.route.routes;

import com.elnolor.h5_bridge.h5base.H5OldProtocolActivity;
import com.elnolor.h5_bridge.h5robot.H5RobotActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalEcoSphere_h5_bridge implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("robot_h5", H5RobotActivity.class);
    collect.put("robot/h5", H5OldProtocolActivity.class);
  }
}
