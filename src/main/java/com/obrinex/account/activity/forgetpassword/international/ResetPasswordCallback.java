/*
 * Receives the outcome of the reset request sent on confirm. A failure shows the API error in the
 * activity's error text. A success clears that text's style, posts a tagged value with an empty
 * tag and 1 on the shared EventBus, reports a tracking event and closes the activity.
 */
package com.obrinex.account.activity.forgetpassword.international;

import app.model.TaggedValue;

import com.obrinex.common_utils.utils.rxbus.EventBus;

import callback.RequestCallback;

import com.obrinex.econetwork.retrofit.error.ApiError;

import analytics.EventTracker;

class ResetPasswordCallback implements RequestCallback<Void> {
    final EcoResetPasswordActivity activity;

    ResetPasswordCallback(EcoResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError apiError) {
        this.activity.setSpannedText(this.activity.tvError, apiError);
    }

    @Override
    public void onSuccess(Void aVoid) {
        this.activity.clearTextStyle(this.activity.tvError);
        EventBus.getInstance().post(new TaggedValue<>("", 1));
        EventTracker.with(activity.getHostActivity()).setEventId("dRetrivePassword_reset_success").report();
        this.activity.finish();
    }

    @Override
    public void refresh(Void aVoid) {
    }
}
