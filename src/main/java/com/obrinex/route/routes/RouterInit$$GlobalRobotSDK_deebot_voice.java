/*
 * Maps the key "deebot_voice" to RobotVoiceActivity, while the "deebot_voice_v2" key maps to
 * RobotVoiceActivityV2 in its own registrar.
 */
package com.obrinex.route.routes;

import com.obrinex.module.deebot_voice_v1.RobotVoiceActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_deebot_voice implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("deebot_voice", RobotVoiceActivity.class);
  }
}
