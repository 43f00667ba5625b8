/*
 * Stand-in for the Aliyun device-center SDK's provisioning, which hands Wi-Fi credentials to a new
 * device over its hotspot or a broadcast. No device is reached here: each run is prepared, takes
 * the credentials, and ends with one failed result (a timeout).
 */
package com.aliyun.alink.business.devicecenter.api.add;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

public class AddDeviceBiz {
    private static final AddDeviceBiz INSTANCE = new AddDeviceBiz();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DeviceInfo device;
    private IAddDeviceListener listener;

    public static AddDeviceBiz getInstance() {
        return INSTANCE;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    /** Checks the device set before, then asks the app for the Wi-Fi credentials (prepare type 1). */
    public void startAddDevice(Context context, IAddDeviceListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener != listener) {
                return;
            }
            boolean ok = device != null && device.productKey != null;
            listener.onPreCheck(ok, ok ? null : new DCErrorCode("PreCheckFail", "no device to add"));
            if (ok) {
                listener.onProvisionPrepare(1);
            }
        });
    }

    /** Sends the credentials; with no device to take them the run fails after the timeout. */
    public void toggleProvision(String ssid, String password, int timeoutSeconds) {
        IAddDeviceListener l = listener;
        if (l == null) {
            return;
        }
        l.onProvisioning();
        handler.postDelayed(() -> {
            if (listener == l) {
                listener = null;
                l.onProvisionedResult(false, null, new DCErrorCode("ProvisionTimeout", "no device answered"));
            }
        }, timeoutSeconds * 1000L);
    }

    public void stopAddDevice() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
