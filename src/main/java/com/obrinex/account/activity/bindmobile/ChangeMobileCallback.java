/*
 * Handles the result of the second change-mobile request that confirmUnbind sends once the user
 * accepts the unbind dialog. On success it reports the change event with the area code and lets
 * the activity finish. On failure it shows the server message as a toast.
 */
package com.obrinex.account.activity.bindmobile;

import analytics.EventTracker;

import callback.RequestCallback;

import com.obrinex.econetwork.retrofit.error.ApiError;

import com.obrinex.utils.ToolAlert;

/**
 * Callback for changing the bound mobile after the unbind dialog is confirmed.
 */
class ChangeMobileCallback implements RequestCallback<Void> {

    /**
     * Reads the activity's package-private area code view and calls its finishWithResult.
     */
    final EcoSetNewMobileActivity activity;

    ChangeMobileCallback(EcoSetNewMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh(Void obj) {
    }

    @Override
    public void onSuccess(Void ret) {
        EventTracker.with(activity.getHostActivity())
                .event("CHANGEPHONE_CHANGE_SUCCESS")
                .param("phone_country", activity.mobileAreaCodeTv.getText().toString())
                .report();
        activity.finishWithResult();
    }

    @Override
    public void onFailure(ApiError error) {
        ToolAlert.showToast(activity.getHostActivity(), error.getMessage());
    }
}
