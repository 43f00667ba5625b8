// Stand-in for the OpenAccount sign-in SDK (not served here): told when the server environment changes.
package com.alibaba.sdk.android.openaccount.config;

import com.alibaba.sdk.android.openaccount.Environment;

public interface EnvironmentChangeListener {
    void onEnvironmentChange(Environment from, Environment to);
}
