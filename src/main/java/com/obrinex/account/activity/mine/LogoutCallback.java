/*
 * Handles the result of the logout request: success calls the activity's logout with false, while
 * the refresh and failure callbacks do nothing and leave the page unchanged.
 */
package com.obrinex.account.activity.mine;

import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;

class LogoutCallback implements RequestCallback<Void> {
    final EcoPersonInfoActivity activity;

    LogoutCallback(EcoPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        activity.logout(false);
    }

    @Override
    public void refresh(Void arg) {

    }

    @Override
    public void onFailure(ApiError error) {

    }

}
