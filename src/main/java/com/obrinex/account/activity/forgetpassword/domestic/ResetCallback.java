/*
 * Handles the outcome of a password-reset request for EcoResetPasswordActivity. A failure shows
 * the error in the activity's error view. A success clears that view, posts an event on the app
 * bus, sends an analytics event and closes the activity.
 */
package com.obrinex.account.activity.forgetpassword.domestic;

import app.model.TaggedValue;
import com.obrinex.bigdata.ReportBuilderFactory;
import com.obrinex.common_utils.utils.event.AppEventBus;
import com.obrinex.econetwork.callback.ResultCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;

class ResetCallback implements ResultCallback<Void> {
    final EcoResetPasswordActivity activity;
    ResetCallback(EcoResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh(Void data) {}

    @Override
    public void onError(ApiError error) {
        activity.setSpannedText(activity.tvError, error);
    }
    @Override
    public void onSuccess(Void resultValue) {
        activity.clearTextStyle(activity.tvError);
        AppEventBus.getInstance().post(new TaggedValue<>("", 1));
        ReportBuilderFactory.newBuilder(activity.getHostActivity()).setEventName("dRetrivePassword_reset_success").send();
        // Finishing comes last, so the report above is built from the host activity before it
        // closes.
        activity.finish();
    }
}
