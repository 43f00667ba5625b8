/*
 * Click handler for the exit button of the connect hint dialog: it dismisses the activity's
 * current dialog, if there is one, and then ends the whole configuration through finishConfig.
 */
package com.obrinex.module.wifi_config_v1.mqap;

import android.view.View;

class ConnectDialogExitListener implements View.OnClickListener {
    final ApConfigMainActivity activity;

    ConnectDialogExitListener(ApConfigMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.connectDialog != null) {
            activity.connectDialog.dismiss();
        }
        activity.finishConfig();
    }
}
