/*
 * Handles the return from the country and area picker: it flushes pending BigDataReporter events,
 * writes the area name from MultiLangManager's country helper into the sign-in screen's country
 * label, then calls that screen's logout with true.
 */
package com.obrinex.account.activity.login.domestic;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.globalapp.multilang.core.MultiLangManager;
import com.obrinex.route.router.RouterCallback;
import com.obrinex.route.router.request.RouteRequest;

class CountrySelectCallback extends RouterCallback {
    /**
     * The screen that opened the picker, kept so this callback can reach its package-private
     * tvCountry field.
     */
    final EcoQuickLoginActivity activity;

    CountrySelectCallback(EcoQuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetBack(RouteRequest request) {
        super.onTargetBack(request);
        request.getExtras().getString("countryCode");
        BigDataReporter.getInstance().flush();
        MultiLangManager instance = MultiLangManager.getInstance();
        MultiLangManager.CountryHelper countryHelper = instance.getCountryHelper();
        activity.tvCountry.setText(countryHelper.getAreaName(activity.getHostActivity()));
        activity.logout(true);
    }
}
