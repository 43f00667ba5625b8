/*
 * Handles the password check result for EcoVerifyIDEmailActivity. Failures show the API error in
 * the activity's tvError. On a successful response the error is hidden first. Then a correct
 * password passes serialNo through the activity's launcher and starts EcoSetNewEmailActivity, and
 * a wrong one shows a fixed localized error text.
 */
package com.obrinex.account.activity.bindemail;

import callback.RequestCallback;

import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.econetwork.bean.CheckPasswordBean;

import com.obrinex.econetwork.retrofit.error.ApiError;
import language.LanguageHelper;

class PasswordCheckCallback implements RequestCallback<CheckPasswordBean> {
    /**
     * Package-private access to tvError and launcher lets this class drive the activity's views
     * and navigation directly.
     */
    final EcoVerifyIDEmailActivity activity;

    PasswordCheckCallback(EcoVerifyIDEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError apiError) {
        ErrorTextViews.showErrorMessage(activity.tvError, apiError);
    }

    @Override
    public void onSuccess(CheckPasswordBean checkPasswordBean) {
        ErrorTextViews.hideText(activity.tvError);
        if (checkPasswordBean.isCorrect()) {
            // This serialNo becomes the extra that EcoSetNewEmailActivity.initParams reads and
            // later passes to changeEmail.
            activity.launcher.putString("serialNo", checkPasswordBean.getSerialNo());
            activity.launcher.start(EcoSetNewEmailActivity.class);
        } else {
            ErrorTextViews.showErrorText(activity.tvError, LanguageHelper.getString("lang_200528_135602_VX4A"));
        }
    }

    @Override
    public void refresh(CheckPasswordBean checkPasswordBean) {
    }
}
