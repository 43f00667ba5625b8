/*
 * Maps "robot/k850_h5_main" to K850H5ControllerActivity, following the "robot/..._main" key form
 * also used for the k750 and u2 screens.
 */
package com.obrinex.route.routes;

import com.obrinex.k850_h5.ui.K850H5ControllerActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_k850_h5 implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("robot/k850_h5_main", K850H5ControllerActivity.class);
  }
}
