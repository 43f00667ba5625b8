/*
 * Logs the arguments for joining a device's access point, with the password hidden, and then hands
 * them to WifiConnector.connect.
 */
package com.aliyun.alink.business.devicecenter.api.biz;

import android.content.Context;

import com.aliyun.alink.business.devicecenter.DeviceCenterLog;
import com.aliyun.alink.business.devicecenter.WifiConnector;

public class WiFiBizUtils {
    private static final String TAG = "WiFiBizUtils";

    private static void connectDeviceAp(Context ctx, String ssid, String psd, String bssid, String capabilities, int networkId) {
        // the password is masked so that it does not end up in the log
        DeviceCenterLog.info(TAG, "connectDeviceAp() called with: context = [" + ctx
                + "], ssid = [" + ssid + "], psd = [***], bssid = [" + bssid
                + "], capabilities = [" + capabilities + "], lastNetworkId = [" + networkId + "]");
        // All six arguments are forwarded in the same order, and this method does no null or empty
        // checks on them.
        WifiConnector.connect(ctx, ssid, psd, bssid, capabilities, networkId);
    }
}
