/*
 * Registers the settings module's seven screens into the caller's map, all under the "app/"
 * prefix, pairing each route string with the Activity class to launch. The entries are
 * independent, so their order has no effect. If another registrar writing to the same map reuses
 * one of these keys, the later put replaces the earlier value.
 */
package com.obrinex.route.routes;

import com.brironia.app.setting.EcoAboutActivity;
import com.brironia.app.setting.EcoSettingActivity;
import com.brironia.app.setting.global.EcoAddressEditActivity;
import com.brironia.app.setting.global.EcoCardBagActivity;
import com.brironia.app.setting.global.EcoMyAddressesActivity;
import com.brironia.app.setting.setting.EcoChooseCountry;
import com.brironia.app.setting.setting.EcoChooseLanguage;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalEcoSphere_setting implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("app/settingsMainpage", EcoSettingActivity.class);
    collect.put("app/cardBag", EcoCardBagActivity.class);
    collect.put("app/myAddresses", EcoMyAddressesActivity.class);
    collect.put("app/editAddress", EcoAddressEditActivity.class);
    collect.put("app/aboutMainpage", EcoAboutActivity.class);
    collect.put("app/settingsArea", EcoChooseCountry.class);
    collect.put("app/settingsMultiLang", EcoChooseLanguage.class);
  }
}
