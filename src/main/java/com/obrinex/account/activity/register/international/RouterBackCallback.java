/*
 * Runs when the area settings route returns. It resets analytics, shows the newly chosen area code
 * and clears both input fields.
 */
package com.obrinex.account.activity.register.international;

import analytics.Analytics;

import app.config3.AppSettings;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.route.router.RouteCallback;

import app.robot.message.MessageHolder;

class RouterBackCallback extends RouteCallback {

    final EcoRegisterActivity activity;

    RouterBackCallback(EcoRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetBack(MessageHolder msg) {
        super.onTargetBack(msg);
        Analytics.getInstance().reset();
        LanguageManager.CountryInfo countryInfo = LanguageManager.getInstance().getCountryInfo();
        activity.tvCountry.setText(countryInfo.getAreaCode(activity.getHostActivity()));
        activity.editAccount.setText("");
        activity.editPassword.setText("");
        // For a China region the activity is logged out with true; any other region only clears
        // the AppSettings state.
        if (LanguageManager.getInstance().getCountryInfo().isChina()) {
            activity.logout(true);
        } else {
            AppSettings.clearState();
        }
    }
}
