/*
 * Maps "deebot_voice_v2" to RobotVoiceActivityV2, so callers choose between the two voice screens
 * by key alone.
 */
package com.obrinex.route.routes;

import com.obrinex.module.deebot_voice_v2.RobotVoiceActivityV2;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalRobotSDK_deebot_voice_v2 implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("deebot_voice_v2", RobotVoiceActivityV2.class);
  }
}
