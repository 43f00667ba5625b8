/*
 * Adds the message center's two routes to the caller's map: "messageCenter" opens the center
 * itself and "messageCenter/setting" opens its settings screen. These are separate entries because
 * a lookup matches the whole key string.
 */
package com.obrinex.route.routes;

import com.brironia.app.messagecenter.brironia.ui.BrironiaMessageCenterActivity;
import com.brironia.app.messagecenter.brironia.ui.BrironiaMessageSettingActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalEcoSphere_message_center implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("messageCenter/setting", BrironiaMessageSettingActivity.class);
    collect.put("messageCenter", BrironiaMessageCenterActivity.class);
  }
}
