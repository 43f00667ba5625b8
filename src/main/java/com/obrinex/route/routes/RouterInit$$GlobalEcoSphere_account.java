/*
 * Fills the caller's map with the account screens, each a string key paired with the Activity
 * class to open for it. A lookup has to use exactly the same string, since map keys compare the
 * whole string. Most keys use the "account/" prefix, but "app/privatePolicy" is also registered
 * here.
 */
package com.obrinex.route.routes;

import com.obrinex.account.activity.alterpassword.EcoAlterPasswordActivity;
import com.obrinex.account.activity.forgetpassword.international.EcoVerifyCodeActivity;
import com.obrinex.account.activity.login.domestic.EcoQuickLoginActivity;
import com.obrinex.account.activity.login.international.EcoIntlLoginActivity;
import com.obrinex.account.activity.mine.EcoThirdAccountActivity;
import com.obrinex.account.activity.mine.brironia.BrironiaPersonInfoActivity;
import com.obrinex.account.activity.mobileareano.CountryCallingCodeSelectorActivity;
import com.obrinex.account.activity.privacy.EcoPrivacyActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalEcoSphere_account implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("account/changePassword", EcoAlterPasswordActivity.class);
    collect.put("account/personInfo", BrironiaPersonInfoActivity.class);
    collect.put("account/thirdAccount", EcoThirdAccountActivity.class);
    collect.put("account/countryCallingCodes", CountryCallingCodeSelectorActivity.class);
    collect.put("account/iForgetPassword", EcoVerifyCodeActivity.class);
    // The fully qualified name is needed because EcoVerifyCodeActivity is already imported from
    // the international package, so this key resolves to the domestic class with the same simple
    // name.
    collect.put("account/dRetrivePassword", com.obrinex.account.activity.forgetpassword.domestic.EcoVerifyCodeActivity.class);
    collect.put("account/iLogin", EcoIntlLoginActivity.class);
    collect.put("account/dQuickLogin", EcoQuickLoginActivity.class);
    collect.put("app/privatePolicy", EcoPrivacyActivity.class);
  }
}
