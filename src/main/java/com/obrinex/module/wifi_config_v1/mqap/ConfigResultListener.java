/*
 * Bridges the nickname request back to ApSuccessFragment: success opens the product's target page
 * through routeToTargetPage, and failure skips straight to the activity's next fragment.
 */
package com.obrinex.module.wifi_config_v1.mqap;

import callback.SimpleCallback;

class ConfigResultListener implements SimpleCallback {
    final ApSuccessFragment host;

    ConfigResultListener(ApSuccessFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onFailed() {
        ApSuccessFragment.getHostActivity(this.host).showNextFragment();

    }

    @Override
    public void onSuccess() {
        this.host.routeToTargetPage();
    }
}
