/*
 * Empty FragmentActivity whose setDelay accepts a delay and ignores it.
 */
package com.obrinex.module.wifi_config_v1.activity;

import androidx.fragment.app.FragmentActivity;

public class CaptureActivity extends FragmentActivity {
    public void setDelay(long delay) {
    }
}
