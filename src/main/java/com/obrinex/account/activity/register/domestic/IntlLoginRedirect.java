/*
 * Route callback for the country-settings screen. When that screen returns, it resets the
 * analytics manager and AppSettings state, clears the remembered pre-login name and type, and
 * starts the international login activity with the launcher flags set.
 */
package com.obrinex.account.activity.register.domestic;

import analytics.AnalyticsManager;

import app.config3.AppSettings;

import com.obrinex.account.activity.login.international.EcoIntlLoginActivity;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.utils.SpUtils;

import app.robot.message.MessageHolder;

class IntlLoginRedirect extends RouteCallback {
    final EcoDomesticRegisterActivity activity;

    IntlLoginRedirect(EcoDomesticRegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTargetBack(MessageHolder messageHolder) {
        super.onTargetBack(messageHolder);
        String countryCode = messageHolder.getBundle().getString("countryCode");
        AnalyticsManager.getInstance().reset();
        AppSettings.clearState();
        // An empty name and a type of -1 replace the stored pre-login values.
        SpUtils.putString(activity.getHostActivity(), "pre_login_name", "");
        SpUtils.putInt(activity.getHostActivity(), "pre_login_type", -1);
        activity.launcher.setFlags(268468224);
        activity.launcher.start(EcoIntlLoginActivity.class);
    }
}
