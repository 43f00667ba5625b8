/*
 * Takes the result of the reset-password request for one EcoResetPasswordActivity. A failure is
 * shown as text in tvError. Success clears the error, posts an event on the shared EventBus,
 * records an analytics event and finishes the activity.
 */
package com.obrinex.account.activity.forgetpassword.domestic;

import com.obrinex.common_utils.utils.rxbus.EventBus;

import callback.RequestCallback;

import com.obrinex.econetwork.retrofit.error.ApiError;

import app.model.TaggedValue;

import analytics.EventTracker;

class ResetPasswordCallback implements RequestCallback<Void> {
    final EcoResetPasswordActivity activity;

    ResetPasswordCallback(EcoResetPasswordActivity ecoResetPasswordActivity) {
        this.activity = ecoResetPasswordActivity;
    }

    @Override
    public void refresh(Void t) {
    }

    @Override
    public void onFailure(ApiError error) {
        EcoResetPasswordActivity ecoResetPasswordActivity = this.activity;
        // The ApiError is passed to setSpannedText as is, so the activity decides what text the
        // user sees.
        ecoResetPasswordActivity.setSpannedText(ecoResetPasswordActivity.tvError, error);
    }

    @Override
    public void onSuccess(Void t) {
        EcoResetPasswordActivity ecoResetPasswordActivity = this.activity;
        ecoResetPasswordActivity.clearTextStyle(ecoResetPasswordActivity.tvError);
        // Other parts of the app that follow the EventBus learn of the reset here, before the
        // screen closes.
        EventBus.getInstance().post(new TaggedValue<>("", 1));
        EventTracker.with(this.activity.getHostActivity()).event("dRetrivePassword_reset_success").post();
        this.activity.finish();
    }
}
