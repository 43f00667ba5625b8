/*
 * Defines the common device interface the IoT client works with. The constructor keeps only the
 * Android context. Every other operation does nothing or returns null unless a subclass overrides
 * it. Only Destroy is abstract, so each concrete device must supply its own teardown.
 */
package com.elnolor.lib_iot_client;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

import org.json.JSONObject;
import org.w3c.dom.Element;

public abstract class IIOTDevice {
    public Context context;

    /**
     * iotClient and iotDeviceInfo are accepted but not stored here; a subclass that needs them
     * must keep its own reference.
     */
    public IIOTDevice(IOTClient iotClient, IOTDeviceInfo iotDeviceInfo, Context context) {
        this.context = context;
    }

    public abstract void Destroy();

    public void SetListener(DeviceListener aIOTDeviceListener) {

    }

    public void SendCtl(final Element element) {

    }

    public void SendMessage(String name, String payload, IOTPayloadType payloadType) {

    }

    public void SendRequest(final String method, final String params, String type, long timeoutms, int retry, IOTMessageListener<byte[]> listener) {

    }

    public void SendRequestWithCb(final String method, final JSONObject params, long timeoutms, int retry, IOTMessageListener<JSONObject> listener) {
    }

    public void SendCtlWithCb(final Element element, String getWhat, String action, long timeoutms, int retry, SendCtlListener listener) {

    }

    public void RegisterMessageListener(String topic, int timeout, IOTMessageListener<String> messageListener) {

    }

    public void RegisterMessageListener(String[] topics, IOTDeviceInfo iotDeviceInfo, IOTMessageListener<String> messageListener) {

    }

    public void UnRegisterReportListener(String[] topics) {

    }

    public void CheckConnection(final int timeoutms, final int retry, final EcoRobotResponseListener<Object> listener) {
    }


    /**
     * The default returns null, so callers on a device type that does not override these getters
     * must handle null.
     */
    public String getDeviceId() {
        return null;
    }

    public void getAliPanelDevice(final EcoRobotResponseListener<PanelDevice> responseListener) {


    }

    public RmsgRecevieListener getRmsgRecevieListener() {
        return null;
    }

    public IOTDeviceInfo getDeviceInfo() {
        return null;
    }


}
