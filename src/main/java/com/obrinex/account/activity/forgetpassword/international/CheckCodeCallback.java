/*
 * Handles the reply to a forget-password code check for EcoVerifyCodeActivity. On success it logs
 * an analytics event, hands the returned serial number to EcoResetPasswordActivity through the
 * activity's launcher, and closes the verify screen. On failure it shows the error as a toast and
 * the screen stays open, and refresh does nothing.
 */
package com.obrinex.account.activity.forgetpassword.international;

import analytics.EventTracker;

import callback.RequestCallback;

import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.econetwork.bean.CheckVerifyCodeBean;

import com.obrinex.econetwork.retrofit.error.ApiError;

class CheckCodeCallback implements RequestCallback<CheckVerifyCodeBean> {

    final EcoVerifyCodeActivity activity;

    CheckCodeCallback(EcoVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CheckVerifyCodeBean model) {
        EventTracker.with(activity.getHostActivity()).event("iForgetPassword_next_success").track();
        activity.launcher.putString("serialNo", model.getSerialNo());
        activity.launcher.start(EcoResetPasswordActivity.class);
        activity.finish();
    }

    @Override
    public void onFailure(ApiError model) {
        ErrorTextViews.showErrorToast(activity, model);
    }

    @Override
    public void refresh(CheckVerifyCodeBean model) {

    }
}
