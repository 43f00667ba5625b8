/*
 * Wraps one device behind a backend chosen by vendor: the constructors build IOTMqDevice for ng or
 * IOTAliDevice for living, and the instance methods that talk to the device forward to that
 * backend. Incoming messages from the backend pass through one shared message listener, which
 * turns each into an IOTPayload and hands it to every registered report listener. Sends and
 * requests are routed by payload type: JSON and BYTE go out as strings, and XML is parsed to a DOM
 * Element and sent as a control. Subscription results are counted against the topics last given to
 * RegisterReportListener, so registration should come before subscribe callbacks arrive.
 */
package com.elnolor.lib_iot_client;

import android.content.Context;

import androidx.annotation.Nullable;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.ngiot.techbase.bean.TopicInfo;

import callback.SubscribeCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.w3c.dom.Element;

public class IOTDevice {
    /**
     * Stays null when deviceInfo.vendor matches neither switch case, which is why each forwarding
     * method checks it first.
     */
    private IIOTDevice iiotDevice;
    private final IOTDeviceInfo deviceInfo;
    /**
     * Replaced on each RegisterReportListener call and used as the target count when subscribe
     * callbacks are tallied.
     */
    private String[] topics;
    /**
     * Holds topic names collected from subscribe callbacks and is reset to empty on every
     * setTopicSubscribeLister call.
     */
    private ArrayList<String> subscribedNames;
    /**
     * As a set, adding the same listener twice keeps one entry; entries are removed only by
     * Destroy.
     */
    private final HashSet<IOTReportListener> iotReportListeners = new HashSet<>();
    /**
     * The same listener object is handed to the backend on every registration, so all report
     * listeners receive every forwarded message.
     */
    private IOTMessageListener<String> iotMessageListener = new IOTMessageListener<String>() {
        @Override
        public void onReceiveMessage(IOTMessage<String> message) {
            IOTPayload<String> payload = new IOTPayload<>(message.messageType, message.payload);
            // Copying to an array first lets a listener add or clear listeners during dispatch
            // without breaking the HashSet iteration.
            IOTReportListener listeners[] = iotReportListeners.toArray(new IOTReportListener[0]);
            for (IOTReportListener l : listeners)
                l.onReceivePayload(message.name, payload, message.origTopic);

        }
    };

    /**
     * Unlike the other constructor, this keeps the given context unchanged and passes the status
     * listener to the ng backend only.
     */
    public IOTDevice(IOTClient iotClient, final IOTDeviceInfo deviceInfo, Context context, IOTClientStatusListener listener) {
        this.deviceInfo = deviceInfo;
        switch (deviceInfo.vendor) {
            case ng:
                iiotDevice  = new IOTMqDevice(iotClient,deviceInfo,context,listener);
                break;
            case living:
                iiotDevice = new IOTAliDevice(iotClient,deviceInfo,context);
                break;
        }
    }

    public IOTDevice(IOTClient iotClient, IOTDeviceInfo deviceInfo, Context context) {
        // Takes the application context so the backend does not keep the caller's own context
        // alive.
        context = context.getApplicationContext();
        this.deviceInfo = deviceInfo;
        switch (deviceInfo.vendor) {
            case ng:
                iiotDevice = new IOTMqDevice(iotClient,deviceInfo,context);
                break;
            case living:
                iiotDevice = new IOTAliDevice(iotClient,deviceInfo,context);
                break;
        }
    }

    public void GetAliPanelDevice(final EcoRobotResponseListener<PanelDevice> responseListener) {
        if (iiotDevice == null){
            responseListener.onErr(ErrCode.comErr,"not supported vendor");
            return;
        }
        iiotDevice.getAliPanelDevice(responseListener);
    }


    public void RegisterReportListener(final String[] topics, final IOTReportListener iotReportListener) {
        if (iiotDevice == null) {
            return;
        }
        this.topics = topics;
        iotReportListeners.add(iotReportListener);
        // With the shared listener, messages on these topics reach every report listener, not only
        // the one just added.
        iiotDevice.RegisterMessageListener(topics, deviceInfo, iotMessageListener);
    }

    public void UnRegisterReportListener(String[] topics) {
        if (iiotDevice == null) {
            return;
        }
        iiotDevice.UnRegisterReportListener(topics);
    }

    public void SendMessage(String td, IOTPayload<String> payload) {
        if (iiotDevice == null) {
            return;
        }
        String payload_str = "";
        if (payload != null && payload.getPayloadType() != null) {
            payload_str = payload.getPayload();
        }
        switch (payload.getPayloadType()) {
            case JSON:
            case BYTE:
                iiotDevice.SendMessage(td, payload_str, payload.getPayloadType());
                break;
            // The td argument is not used on this path; only SendRequest's XML branch attaches it.
            case XML:
                Element xml = DomUtils.getInstance().xml2Element(payload_str);
                iiotDevice.SendCtl(xml);
                break;
        }
    }

    // Same as the overload below with a retry count of 0.
    public void SendRequest(final String td, IOTPayload<String> payload, long timeout, final IOTResponseListener<IOTPayload<String>> responseListener) {
        SendRequest(td, payload, timeout, 0, responseListener);
    }

    /**
     * Every failure, including a missing backend, goes to responseListener.onErr; with no listener
     * the call returns without sending anything.
     */
    public void SendRequest(final String td, IOTPayload<String> payload, long timeout, int restyCount, final IOTResponseListener<IOTPayload<String>> responseListener) {
        if (responseListener == null) return;
        if (iiotDevice == null) {
            responseListener.onErr(ErrCode.comErr, "not supported vendor");
            return;
        }
        String payload_str = "";
        if (payload != null && payload.getPayloadType() != null) {
            payload_str = payload.getPayload();
        }
        switch (payload.getPayloadType()) {
            case JSON:
            case BYTE:
                // Passes "j" for JSON and "b" for BYTE; the reply bytes are decoded as UTF-8 and
                // always returned marked as JSON, even for a BYTE request.
                iiotDevice.SendRequest(td, payload_str, IOTPayloadType.JSON == payload.getPayloadType() ? "j" : "b", timeout, restyCount, new IOTMessageListener<byte[]>() {
                    @Override
                    public void onReceiveMessage(IOTMessage<byte[]> message) {
                        try {
                            IOTPayload<String> payload = new IOTPayload<String>(IOTPayloadType.JSON, new String(message.payload, "utf-8"));
                            responseListener.onResponse(payload);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            responseListener.onErr(ErrCode.comErr, e.getMessage());
                        }
                    }

                    @Override
                    public void onErr(int err, String errMsg) {
                        responseListener.onErr(err, errMsg);
                    }
                });
                break;
            case XML:
                Element element = DomUtils.getInstance().xml2Element(payload_str);
                // The td travels as an attribute on the XML root element.
                element.setAttribute("td", td);
                // restyCount is not passed on here; this XML path always sends a retry count of 0.
                iiotDevice.SendCtlWithCb(element, "", "", timeout, 0, new SendCtlListener() {
                    @Override
                    public void onReceiveCtl(Element element) {
                        // The reply element is turned back into a string and marked as XML.
                        responseListener.onResponse(new IOTPayload<String>(IOTPayloadType.XML, DomUtils.getInstance().element2Str(element)));
                    }

                    @Override
                    public void onErr(int err, String errMsg) {
                        responseListener.onErr(err, errMsg);
                    }
                });
                break;
        }

    }

    /**
     * Needs no device instance: it builds a request for the device manager path with type code
     * "j", sends it through the shared IOTClient and returns the request right away, while the
     * result arrives on responseListener.
     */
    public static NetRequest SendCommond(IOTDeviceInfo device, String commond, int defaultTimeout,
                                         String p, Context context, IOTCommonListener<String> responseListener) {
        NetRequest request = new NetRequest();
        request.path = "/api/iot/devmanager.do";
        request.param = DataParseUtil.getRequest("q", device, commond, "j", p, context).toString();
        request.timeout = defaultTimeout;
        IOTClient.getInstance(context).SendNetRequest(request, responseListener);
        return request;
    }

    public IOTDeviceInfo GetIOTDeviceInfo() {
        return deviceInfo;
    }


    public void Destroy() {
        iotReportListeners.clear();
        if (iiotDevice != null)
            iiotDevice.Destroy();

    }

    /**
     * Only the two known backend types get a callback; listener may be null and is checked inside
     * each callback.
     */
    public void setTopicSubscribeLister(TopicRegisterListener listener){
        // A fresh list means topic names counted before this call are dropped.
        subscribedNames = new ArrayList<>();

        if (iiotDevice instanceof  IOTMqDevice) {
            ((IOTMqDevice)iiotDevice).setTopicSubscribeLister(new SubscribeCallback() {
                @Override
                public void onSuccess(TopicInfo hosts) {
                    // Every success is forwarded first, whether or not the count is complete.
                    if(listener!=null){
                        listener.onSuccess(hosts);
                    }

                    // Subscribed topic names add up across callbacks. onSubscribedResult fires only when the
                    // total equals topics.length exactly. For example, with 3 topics, callbacks of
                    // 2 then 1 topics fire it on the second callback. With no topics registered,
                    // only onSuccess fires.
                    if (topics != null && subscribedNames != null
                            && (hosts != null && hosts.getTopics() != null && hosts.getTopics().length != 0)) {
                        subscribedNames.addAll(Arrays.asList(hosts.getTopics()));
                        if (subscribedNames.size() == topics.length) {
                            if (listener != null) {
                                listener.onSubscribedResult(0, "");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(TopicInfo hosts, Throwable throwable) {

                }
            });

        }else if (iiotDevice instanceof IOTAliDevice){
            ((IOTAliDevice)iiotDevice).setTopicSubscribeLister(new IPanelCallback() {
                // The panel backend reports completion directly, with no topic counting.
                @Override
                public void onComplete(boolean b, @Nullable Object o) {
                    if(listener!=null){
                        listener.onComplete(b,o);
                    }

                }
            });
        }
    }

}
