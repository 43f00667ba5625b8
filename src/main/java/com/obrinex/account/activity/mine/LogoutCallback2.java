/*
 * Handles a network call's outcome for the person-info activity: only success acts, calling the
 * activity's logout with false; errors and refresh results are ignored.
 */
package com.obrinex.account.activity.mine;

import com.obrinex.econetwork.callback.ResultCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;

class LogoutCallback2 implements ResultCallback<Void> {
    final EcoPersonInfoActivity activity;

    LogoutCallback2(EcoPersonInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed call does nothing here, so logout is not triggered.
     */
    @Override
    public void onError(ApiError error) {
    }

    @Override
    public void refresh(Void data) {

    }

    @Override
    public void onSuccess(Void data) {
        activity.logout(false);
    }
}
