/*
 * Router callback run when the country picker returns: it resumes analytics reporting, shows the
 * chosen area on the register screen, empties the typed credentials and resets user state for the
 * new region.
 */
package com.obrinex.account.activity.register.international;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.configuration.GlobalConfig;
import com.obrinex.globalapp.multilang.core.MultiLangManager;
import com.obrinex.route.router.RouterCallback;
import com.obrinex.route.router.request.RouteRequest;

class CountrySelectCallback extends RouterCallback {
    final EcoRegisterActivity activity;
    CountrySelectCallback(EcoRegisterActivity activity){
        super();
        this.activity=activity;
    }
    @Override
    public void onTargetBack(RouteRequest requestDate) {
        super.onTargetBack(requestDate);
        //更新国家区域
        BigDataReporter.getInstance().resume();
        MultiLangManager.CountryHelper ch = MultiLangManager.getInstance().getCountryHelper();
        // The area name is resolved through the country helper using the host activity.
        activity.tvCountry.setText(ch.getAreaName(activity.getHostActivity()));
        // Account and password are emptied on every return, even if the same country was picked
        // again.
        activity.editAccount.setText("");
        activity.editPassword.setText("");

        // For China the activity's logout is called with true; any other country only clears the
        // global user data.
        if (MultiLangManager.getInstance().getCountryHelper().isChina()) {
            activity.logout(true);
        }else{
            GlobalConfig.clearUserData();
        }
    }
}
