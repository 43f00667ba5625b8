/*
 * Passes the nickname save result back to QrSuccessFragment: success runs routeToTarget, and
 * failure skips routing and calls the activity's navigateNext.
 */
package com.obrinex.module.wifi_config_v1.qrap;

import callback.SimpleCallback;

class QrSuccessFragmentCallback implements SimpleCallback {
    final QrSuccessFragment fragment;

    QrSuccessFragmentCallback(QrSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        this.fragment.routeToTarget();
    }

    @Override
    public void onFailure() {
        QrSuccessFragment.getMainActivity(this.fragment).navigateNext();
    }
}
