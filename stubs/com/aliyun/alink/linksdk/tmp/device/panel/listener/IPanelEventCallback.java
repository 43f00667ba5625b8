// Stand-in for the Aliyun IoT SDK's device panel (a robot reached through the vendor's cloud, which cannot be had): see PanelDevice.
package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelEventCallback {
    void onNotify(String iotId, String eventIdentifier, Object params);
}
