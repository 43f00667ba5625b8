/*
 * Adapts one device, addressed by its serial number, to the Aliyun link SDK's PanelDevice.
 * Construction initialises the panel device and subscribes to all its events. parseMsg hands each
 * event to the listeners stored by topic in messageListenerMap, where the key "+" receives every
 * event. Each outgoing request first re-initialises the panel device; invokeAliDevice then maps
 * the method name to a PanelDevice call, and parseResponse turns the SDK's reply into an
 * IOTMessage or an error on the caller's listener. Destroy uninitialises the panel device and
 * nulls it, after which requests produce no callback.
 */
package com.elnolor.lib_iot_client;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.SLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IOTAliDevice extends IIOTDevice {
    private static final String TAG = "IOTAliDevice";


    /**
     * Maps a topic or event identifier to its listener; there is one listener per key, so
     * registering the same key again replaces the earlier listener.
     */
    private Map<String, IOTMessageListener> messageListenerMap = new HashMap<>();

    private PanelDevice panelDevice;
    /**
     * Set through setTopicSubscribeLister and read only when the event subscription completes, so
     * it is notified only if it is set before that moment.
     */
    private IPanelCallback iPanelCallback;


    public IOTAliDevice(IOTClient iotClient, IOTDeviceInfo iotDeviceInfo, Context context) {
        super(iotClient, iotDeviceInfo, context);

        panelDevice = new PanelDevice(iotDeviceInfo.sn);
        // An init failure is dropped here, so a device whose panel init fails is still
        // constructed, but without any event subscription.
        getAliPanelDevice(new EcoRobotResponseListener<PanelDevice>() {
            @Override
            public void onErr(int stateCode, String error) {

            }

            @Override
            public void onResult(PanelDevice data) {
                data.subAllEvents(new IPanelEventCallback() {
                    @Override
                    public void onNotify(String sn, String eventIdentifier, Object params) {
                        if (params != null) {
                            SLog.d(TAG, sn + "," + eventIdentifier + "," + params.toString());
                        }
                        parseMsg(sn, eventIdentifier, params);
                    }
                }, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object obj) {
                        if (iPanelCallback != null) {
                            iPanelCallback.onComplete(isSuccess, obj);
                        }
                    }
                });
            }

        });

    }

    private void invokeAliDevice(final String method, final String params, PanelDevice panelDevice
            , final IOTMessageListener<byte[]> messageListener) {
        // Only getStatus, getProperties and setProperties have their own SDK calls; any other
        // method name goes to invokeService with params as the payload, and params is not used by
        // the two getters.
        switch (AliPanelDeviceMethodName.getEnum(method)) {
            case getStatus:
                panelDevice.getStatus(new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object object) {
                        parseResponse(isSuccess, object, messageListener);
                    }
                });
                break;
            case getProperties:
                panelDevice.getProperties(new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object object) {
                        parseResponse(isSuccess, object, messageListener);
                    }
                });
                break;
            case setProperties:
                panelDevice.setProperties(params, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object object) {
                        parseResponse(isSuccess, object, messageListener);
                    }
                });
                break;

            default:
                panelDevice.invokeService(params, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, Object object) {
                        parseResponse(isSuccess, object, messageListener);
                    }
                });
        }
    }

    private void parseMsg(String pk, String identifier, Object params) {

        // When listeners exist under both "+" and the exact identifier, both are called, each with
        // its own message; params goes through String.valueOf, so a null becomes the text "null".
        if (messageListenerMap.containsKey("+")) {
            messageListenerMap.get("+").onReceiveMessage(new IOTMessage<String>(identifier, String.valueOf(params), IOTPayloadType.JSON));
        }
        if (messageListenerMap.containsKey(identifier)) {
            messageListenerMap.get(identifier).onReceiveMessage(new IOTMessage<String>(identifier, String.valueOf(params), IOTPayloadType.JSON));
        }
    }


    /**
     * The response is parsed as JSON only to read "code" and check its format; for example,
     * isSuccess false with {"code":500} reports onErr(500, ...), while a success passes the raw
     * response on.
     */
    private void parseResponse(boolean isSuccess, Object response
            , IOTMessageListener<byte[]> messageListener) {
        if (response != null) {
            try {
                String dataString;
                if (response instanceof String) {
                    dataString = response.toString();
                } else {
                    // Gson serialises non-string SDK objects only for this check; the bytes
                    // delivered later come from response.toString(), not from this JSON.
                    dataString = new Gson().toJson(response);
                }
                JSONObject jsonObject = new JSONObject(dataString);
                // optInt gives 0 when "code" is absent or is not a number.
                int code = jsonObject.optInt("code");
                if (messageListener == null) {
                    return;
                }
                if (isSuccess) {
                    messageListener.onReceiveMessage(new IOTMessage<byte[]>("", response.toString().getBytes(), IOTPayloadType.JSON));
                } else {
                    messageListener.onErr(code, "send message err");
                }
                return;

            } catch (JSONException e) {
                e.printStackTrace();
                if (messageListener != null) {
                    messageListener.onErr(ErrCode.jsonDataErr, "data format is error");
                }
                return;
            }
        } else if (messageListener != null) {
            messageListener.onErr(ErrCode.comErr, "data is null");
        }
    }

    @Override
    public void Destroy() {
        if (panelDevice != null) {
            // The map is replaced, not cleared, which drops every registered listener; a second
            // Destroy finds panelDevice null and does nothing.
            messageListenerMap = new HashMap<>();
            panelDevice.uninit();
            panelDevice = null;
        }
    }

    @Override
    public void RegisterMessageListener(String topic, int timeout, IOTMessageListener<String> messageListener) {
        if (!TextUtils.isEmpty(topic) && messageListener != null) {
            messageListenerMap.put(topic, messageListener);
        }
    }

    @Override
    public void SendMessage(String name, String msg, IOTPayloadType type) {
        // Sends with no listener and with zero timeout and retry, so nothing is reported back;
        // type is not forwarded, and "j" is passed as the payload type.
        SendRequest(name, msg, "j", 0, 0, null);
    }

    @Override
    public void SendRequest(final String name, final String message, String payloadType, long timeoutms, int retry,final IOTMessageListener<byte[]> messageListener) {
        // Each request calls init on the panel device again before invoking the method; if the
        // device was destroyed, getAliPanelDevice returns early and neither onErr nor onResult
        // reaches messageListener.
        getAliPanelDevice(new EcoRobotResponseListener<PanelDevice>() {
            @Override
            public void onErr(int stateCode, String error) {
                if (messageListener != null){
                    messageListener.onErr(stateCode,error);
                }
            }

            @Override
            public void onResult(PanelDevice data) {
                invokeAliDevice(name, message, data,messageListener);
            }

        });
    }

    @Override
    public void RegisterMessageListener(String[] topics, IOTDeviceInfo iotDeviceInfo,
                                        IOTMessageListener<String> messageListener) {
        if (topics == null || topics.length == 0 || messageListener == null) {
            return;
        }
        // Every topic shares the same listener; iotDeviceInfo is not used.
        for (String topic: topics){
            messageListenerMap.put(topic, messageListener);
        }
    }

    @Override
    public void UnRegisterReportListener(String[] topics) {
        if (topics == null || topics.length == 0) {
            return;
        }
        for (String key : topics) {
            // Removing through the key-set iterator changes the map during iteration without a
            // ConcurrentModificationException.
            Iterator<String> iterator = messageListenerMap.keySet().iterator();
            while (iterator.hasNext()) {
                String _key = iterator.next();
                if (_key.equals(key)) {
                    iterator.remove();
                }
            }

        }
    }

    @Override
    public void getAliPanelDevice(final EcoRobotResponseListener<PanelDevice> responseListener) {
        // After Destroy the responseListener is never called, so a caller waiting on it gets no
        // result.
        if (panelDevice == null) {
            return;
        }
        panelDevice.init(context, new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object object) {
                if (isSuccess) {
                    // Passes the field as it stands when init completes, so a Destroy before
                    // completion delivers null.
                    responseListener.onResult(panelDevice);
                } else {
                    responseListener.onErr(ErrCode.comErr, "PanelDevice init fail");
                }
            }
        });
    }

    public void setTopicSubscribeLister(IPanelCallback iPanelCallback) {
        this.iPanelCallback = iPanelCallback;
    }
}
