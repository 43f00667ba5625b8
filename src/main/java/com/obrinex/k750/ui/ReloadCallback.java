/*
 * Success handler for enabling a training map: it flags the clean sequence request and refetches
 * map state, so setMapState can open that screen once the map is built.
 */
package com.obrinex.k750.ui;

import com.obrinex.k750.robotdata.ResultCallback;

/**
 * Clear-confirm dialog's success callback.
 */
class ReloadCallback implements ResultCallback {
    @Override
    public void onSuccess(Object data) {
        activity.sequenceRequested = true;
        activity.presenter.fetchMapState();
    }

    @Override
    public void onFail(int code, String message) {
    }

    final com.obrinex.k750.ui.CleanPrefActivity activity;

    ReloadCallback(com.obrinex.k750.ui.CleanPrefActivity activity) {
        this.activity = activity;
    }
}
