/*
 * Maps the bare key "robot" to RouterActivity, while keys such as "robot/h5" are separate entries.
 */
package com.obrinex.route.routes;

import com.obrinex.robot.router.RouterActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_robot implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("robot", RouterActivity.class);
  }
}
