/*
 * Registers the main app's screens into the caller's map: the main page, three web-view variants
 * and the "envsetting" screen.
 */
package com.obrinex.route.routes;

import com.brironia.app.env.EnvSettingActivity;
import com.brironia.app.main.activity.EcoUserPrivacyUrlActivity;
import com.brironia.app.main.webview.EcoUrlActivity;
import com.brironia.app.main.webview.MallUrlActivity;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$app implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("envsetting", EnvSettingActivity.class);
    collect.put("app/main", BrironiaMainActivity.class);
    collect.put("app/webViewWithUserPrivacy", EcoUserPrivacyUrlActivity.class);
    collect.put("app/webViewWithMall", MallUrlActivity.class);
    collect.put("app/webViewWithJsBridge", EcoUrlActivity.class);
    // This repeats the "app/main" put with the same class, and Map.put replaces the value for an
    // existing key, so the map keeps one "app/main" entry pointing at BrironiaMainActivity.
    collect.put("app/main", BrironiaMainActivity.class);
  }
}
