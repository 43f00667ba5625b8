/*
 * Maps "h5_v2/robot" to the H5RobotActivity of the h5_bridge_v2 ui package, which is a different
 * class from the one behind "robot_h5".
 */
package com.obrinex.route.routes;

import com.elnolor.h5_bridge_v2.ui.H5RobotActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalEcoSphere_h5_bridge_v2 implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("h5_v2/robot", H5RobotActivity.class);
  }
}
