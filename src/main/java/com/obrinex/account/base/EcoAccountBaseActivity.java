/*
 * Base activity for account screens that shows hint or error text in a TextView through
 * ErrorTextViews and provides a logout path. logoutToLogin blanks the stored uid and access token
 * and clears AppSettings state. It then starts a login screen, chosen by the user's country, in a
 * fresh task.
 */
package com.obrinex.account.base;

import android.os.Bundle;
import android.widget.TextView;

import app.config3.AppSettings;
import com.obrinex.account.activity.login.domestic.EcoQuickLoginActivity;
import com.obrinex.account.activity.login.international.EcoIntlLoginActivity;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.base.component.BaseActivity;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.utils.SpUtils;

import com.obrinex.econetwork.retrofit.error.ApiError;
import language.LanguageHelper;

public abstract class EcoAccountBaseActivity extends BaseActivity {
    protected void setSixDigitTip(TextView tv) {
        // Each "[integer]" placeholder in the localized string becomes "6" before the string is
        // shown with hint styling.
        setStyledText(tv, LanguageHelper.getString("lang_211110_140912_psAF").replace("[integer]", "6"));
    }

    protected void setSixDigitHint(TextView tv) {
        setStyledText(tv, LanguageHelper.getString("lang_211110_140928_560t").replace("[integer]", "6"));
    }

    public void setSpannedText(TextView tv, ApiError error) {
        ErrorTextViews.showErrorMessage(tv, error);
    }

    protected void setStyledText(TextView tv, String text) {
        ErrorTextViews.showHintText(tv, text);
    }

    protected void setHtmlText(TextView view, String text) {
        ErrorTextViews.showErrorText(view, text);
    }

    public void clearTextStyle(TextView tv) {
        ErrorTextViews.hideText(tv);
    }

    /**
     * Always passes true, so in China this takes the plain quick-login branch with no extra.
     */
    public void logout(boolean keepCache) {
        logoutToLogin(keepCache, true);
    }

    public void logoutToLogin(boolean keepCache, boolean startDomesticLogin) {
        SpUtils.putString(this, "uid", "");
        SpUtils.putString(this, "accessToken", "");
        // The remembered login name is blanked and the login type reset to -1 only when keepCache
        // is true; otherwise both are left as stored.
        if (keepCache) {
            SpUtils.putString(this, "pre_login_name", "");
            SpUtils.putInt(this, "pre_login_type", -1);
        }

        AppSettings.clearState();
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        launcher.setFlags(268468224);
        if (LanguageManager.getInstance().getCountryInfo().isChina()) {
            if (startDomesticLogin) {
                launcher.start(EcoQuickLoginActivity.class);
            } else {
                // This is the only difference between the two China branches: quick login receives
                // EXTRA_LOGIN_METHOD set to 1.
                launcher.putInt("EXTRA_LOGIN_METHOD", 1);
                launcher.start(EcoQuickLoginActivity.class);
            }
        } else {
            launcher.start(EcoIntlLoginActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
