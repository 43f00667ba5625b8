/*
 * Handles the result of the password-change request sent from the change-password screen. On
 * success it hides the error line, reports a success event, shows a localized toast, and two
 * seconds later closes the screen and sends the user back to login. On error it shows the API
 * error in the same error line, and refresh does nothing.
 */
package com.obrinex.account.activity.alterpassword;

import android.os.Handler;

import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.bigdata.ReportBuilderFactory;
import callback.ResultCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.utils.ToolAlert;

class ChangePasswordCallback implements ResultCallback<Void> {
    /**
     * The screen whose error view and helpers each callback uses; it is held for as long as the
     * callback lives.
     */
    final EcoAlterPasswordActivity activity;

    ChangePasswordCallback(EcoAlterPasswordActivity ecoAlterPasswordActivity) {
        this.activity = ecoAlterPasswordActivity;
    }

    @Override
    public void onSuccess(Void result) {
        ErrorTextViews.hideText(this.activity.tvError);
        ReportBuilderFactory.newBuilder(this.activity.getHostActivity()).setEventName("changePassword_success").send();
        ToolAlert.showToast(this.activity.getHostActivity(), this.activity.getLanguageString("dRetrivePassword_success"));
        // The 2000 ms delay runs on the activity's main looper. The screen is finished first, then
        // logoutToLogin runs with both flags false.
        new Handler(this.activity.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ChangePasswordCallback.this.activity.getHostActivity().finish();
                ChangePasswordCallback.this.activity.logoutToLogin(false, false);
            }
        }, 2000);
    }

    @Override
    public void onError(ApiError apiError) {
        ErrorTextViews.showErrorMessage(this.activity.tvError, apiError);
    }

    @Override
    public void refresh(Void data) {
    }
}
