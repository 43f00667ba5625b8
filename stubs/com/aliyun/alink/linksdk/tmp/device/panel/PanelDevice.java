// Stand-in for the Aliyun IoT SDK's device panel (a robot reached through the vendor's cloud, which cannot be had):
// the device never comes up, so init and every call complete unsuccessfully and no event arrives.
package com.aliyun.alink.linksdk.tmp.device.panel;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;

public class PanelDevice {
    private static final String UNREACHABLE = "device not reachable";
    private final String iotId;

    public PanelDevice(String iotId) {
        this.iotId = iotId;
    }

    public void init(Context context, IPanelCallback callback) {
        fail(callback);
    }

    public void uninit() {
    }

    public void getStatus(IPanelCallback callback) {
        fail(callback);
    }

    public void getProperties(IPanelCallback callback) {
        fail(callback);
    }

    public void setProperties(String params, IPanelCallback callback) {
        fail(callback);
    }

    public void invokeService(String params, IPanelCallback callback) {
        fail(callback);
    }

    public void subAllEvents(IPanelEventCallback eventCallback, IPanelCallback callback) {
        fail(callback);
    }

    private void fail(IPanelCallback callback) {
        if (callback != null) {
            callback.onComplete(false, UNREACHABLE + ": " + iotId);
        }
    }
}
