/*
 * Handles the server's answer to a verification-code check: an error shows a toast, while success
 * sends an analytics event, passes the returned serial number to the reset-password screen and
 * closes this screen.
 */
package com.obrinex.account.activity.forgetpassword.international;

import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.bigdata.ReportBuilderFactory;
import com.obrinex.econetwork.bean.CheckVerifyCodeBean;
import com.obrinex.econetwork.callback.ResultCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;

class VerifyCodeCheckCallback implements ResultCallback<CheckVerifyCodeBean> {

    final EcoVerifyCodeActivity activity;

    VerifyCodeCheckCallback(EcoVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh(CheckVerifyCodeBean result) {

    }

    @Override
    public void onError(ApiError error) {
        ErrorTextViews.showErrorToast(activity, error);
    }

    @Override
    public void onSuccess(CheckVerifyCodeBean result) {
        ReportBuilderFactory.newBuilder(activity.getHostActivity())
                .setEventName("iForgetPassword_next_success")
                .send();

        // Put before start so the launched screen receives the serial number.
        activity.launcher.putString("serialNo", result.getSerialNo());
        activity.launcher.start(EcoResetPasswordActivity.class);
        // Finishing removes the code screen, so back navigation skips it.
        activity.finish();
    }
}
