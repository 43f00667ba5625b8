/*
 * Reacts when the country picker route returns: after the base handling it resets the Analytics
 * instance, writes the area code of the country now held by LanguageManager into the activity's
 * country label, and calls the activity's logout with true.
 */
package com.obrinex.account.activity.login.international;

import analytics.Analytics;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.route.router.RouteCallback;

import app.robot.message.MessageHolder;

class CountryPickerCallback extends RouteCallback {
    final EcoIntlLoginActivity activity;

    CountryPickerCallback(EcoIntlLoginActivity intlLoginActivity) {
        this.activity = intlLoginActivity;
    }

    @Override
    // com.obrinex.route.router.RouteCallback
    public void onTargetBack(MessageHolder messageHolder) {
        super.onTargetBack(messageHolder);
        Analytics.getInstance().reset();
        LanguageManager.CountryInfo countryInfo = LanguageManager.getInstance().getCountryInfo();
        this.activity.tvCountry.setText(countryInfo.getAreaCode(this.activity.getHostActivity()));
        this.activity.logout(true);
    }
}
