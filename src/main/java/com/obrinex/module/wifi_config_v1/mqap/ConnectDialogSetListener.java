/*
 * Click handler for the set button of the connect hint dialog. It dismisses the current dialog,
 * then either opens system Wi-Fi settings with request code 1112, which equals
 * REQUEST_HOME_WIFI_SETTINGS so onActivityResult runs the home-network check, or tries again to
 * connect to the stored hotspot scan result.
 */
package com.obrinex.module.wifi_config_v1.mqap;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.provider.Settings;
import android.view.View;

class ConnectDialogSetListener implements View.OnClickListener {
    final ApConfigMainActivity activity;
    final boolean isHomeWifi;
    final ScanResult scanResult;

    ConnectDialogSetListener(ApConfigMainActivity activity, boolean isHomeWifi, ScanResult scanResult) {
        this.activity = activity;
        this.isHomeWifi = isHomeWifi;
        this.scanResult = scanResult;
    }

    @Override
    public void onClick(View v) {
        if (activity.connectDialog != null) {
            activity.connectDialog.dismiss();
        }
        if (isHomeWifi) {
            activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 1112);
        } else {
            activity.connectApHotspot(scanResult);
        }
    }
}
