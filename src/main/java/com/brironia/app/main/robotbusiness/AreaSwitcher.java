/*
 * Opens the area-selection route and, when that screen returns, applies the chosen country code
 * and may force a fresh login. openCountrySetting passes the current country code and a caller key
 * to the route. In the callback it writes the returned code to DeviceInfo2.deviceId and refreshes
 * Analytics; if IsNeedLogin is "Y", it logs out through the application object and calls
 * gotoLogin. gotoLogin clears the stored session values and starts a login screen in a new,
 * cleared task.
 */
package com.brironia.app.main.robotbusiness;

import android.app.Activity;
import android.content.Intent;

import analytics.Analytics;
import app.config3.DeviceInfo2;
import app.robot.message.MessageHolder;

import com.obrinex.account.activity.login.domestic.EcoQuickLoginActivity;
import com.obrinex.account.activity.login.international.EcoIntlLoginActivity;
import com.obrinex.base.component.IntentLauncher;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;
import com.obrinex.utils.SpUtils;
import com.brironia.app.main.GlobalApplication;

public class AreaSwitcher {
    public void openCountrySetting(Activity activity) {
        // A one-element array lets the anonymous callback overwrite the code, because captured
        // locals must be effectively final.
        final String[] countryCode = {LanguageManager.getInstance().getCountryInfo().getCountryCode()};
        Router
            .INSTANCE
            .build(activity, "app/settingsArea")
            .withString("countryCode", countryCode[0])
            .withString("chooseCountryTypeKey", "app/settingsMainpage")
            .navigateWithCallback(new RouteCallback() {

                @Override
                public void onTargetBack(MessageHolder msgHolder) {
                    super.onTargetBack(msgHolder);
                    countryCode[0] = (String) msgHolder.getBundle().get("countryCode");
                    String isNeedLogin = (String) msgHolder.getBundle().get("IsNeedLogin");
                    DeviceInfo2.deviceId = countryCode[0];
                    Analytics.getInstance().refresh();
                    // Any value other than exactly "Y", including a missing extra (null), keeps
                    // the current session.
                    if ("Y".equals(isNeedLogin)) {
                        ((GlobalApplication) activity.getApplicationContext()).logout(activity);
                        gotoLogin(activity);
                    }
                }
            });
    }

    public void gotoLogin(final Activity activity) {
        IntentLauncher launcher = new IntentLauncher(activity);
        // Blanks the stored uid, access token and previous login name, and sets the login type to
        // -1, before any login screen starts.
        SpUtils.putString(activity, "uid", "");
        SpUtils.putString(activity, "accessToken", "");
        SpUtils.putString(activity, "pre_login_name", "");
        SpUtils.putInt(activity, "pre_login_type", -1);
        // NEW_TASK with CLEAR_TASK removes every activity of the existing task, so Back cannot
        // return to screens from the old session.
        launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The country check picks the domestic quick-login screen for China and the international
        // one for every other country.
        if (LanguageManager.getInstance().getCountryInfo().isChina()) {
            launcher.start(EcoQuickLoginActivity.class);
        } else {
            launcher.start(EcoIntlLoginActivity.class);
        }
    }
}
