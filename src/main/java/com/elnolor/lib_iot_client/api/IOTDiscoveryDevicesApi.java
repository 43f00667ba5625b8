/*
 * Stores and fetches the user's device list as an XML "private data" string on a remote service,
 * and registers single devices with the client. getPrivateData serializes DeviceInfo_Private
 * entries into a cloudevice XML fragment, which UpdataDevices posts through setPrivateData.
 * discoveryDevices asks the service for that string and parseXml turns it back into entries, so
 * the two XML layouts must stay in step. Both requests take the user id, token and resource from
 * stored settings through ParamKey, and fail before any network call when the URL or credentials
 * are empty.
 */
package com.elnolor.lib_iot_client.api;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IotService;
import com.elnolor.lib_iot_client.entity_private.DeviceInfo_Private;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IOTDiscoveryDevicesApi {

    /**
     * The root element is written by hand and only each device element goes through DomUtils, so
     * the result is the literal opening tag, one serialized device per list entry, then the
     * closing tag. An empty list yields just the empty wrapper, and a null list throws on the
     * loop. The single nickname child is what parseXml reads back with getFirstChild.
     */
    private String getPrivateData(List<DeviceInfo_Private> deviceInfoList) {
        StringBuffer sb = new StringBuffer();
        sb.append("<cloudevice xmlns=\"device:cloud\">");
        Document document = DomUtils.getInstance().getDocument();
        for(DeviceInfo_Private dip : deviceInfoList) {
            Element device = document.createElement("device");
            device.setAttribute("jid", dip.id);
            device.setAttribute("class", dip.cls);

            Element nickname = document.createElement("nickname");
            // An empty or null nickname still appends an empty nickname element, so every device
            // carries exactly one child.
            if (!TextUtils.isEmpty(dip.nickname)) {
                nickname.setTextContent(dip.nickname);
            }
            device.appendChild(nickname);

            sb.append(DomUtils.getInstance().element2Str(device));
        }

        sb.append("</cloudevice>");
        return sb.toString();
    }

    /**
     * Returns null for empty input but an empty list when DomUtils cannot produce a root element,
     * so callers must handle both. Every child node of the root becomes an entry, not only element
     * nodes, so the list size equals the root's child count.
     */
    private List<DeviceInfo_Private> parseXml(String xmlResult) {
        if (TextUtils.isEmpty(xmlResult)) {
            return null;
        }

        List<DeviceInfo_Private> deviceInfoList = new ArrayList<>();
        Element element = DomUtils.getInstance().xml2Element(xmlResult);
        if (element != null) {
            NodeList nodeList = element.getChildNodes();
            if (nodeList != null && nodeList.getLength() > 0) {
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);

                    DeviceInfo_Private deviceInfo = new DeviceInfo_Private();
                    deviceInfo.id = DomUtils.getInstance().getNodeAttribute(node, "jid");
                    deviceInfo.cls = DomUtils.getInstance().getNodeAttribute(node, "class");
                    // The nickname is taken from the first child's text, matching the single
                    // nickname element written by getPrivateData.
                    if (node.getFirstChild() != null) {
                        deviceInfo.nickname = node.getFirstChild().getTextContent();
                    }

                    DataParseUtil.parseSN(deviceInfo);
                    deviceInfoList.add(deviceInfo);
                }
            }
        }
        return deviceInfoList;
    }

    /**
     * The URL check comes before the credential check, and both early failures call the listener
     * without a null check, so a null listener throws there. The null check inside the network
     * callback covers only the later paths.
     */
    private void setPrivateData(final Context context, String url, String privateData, final IOTCommonListener<String> iot_Net_CallBack) {
        if (TextUtils.isEmpty(url)) {
            iot_Net_CallBack.onFail(ErrCode.comErr, "discovery url is null");
            return;
        }
        String userId = ParamKey.getParam(context, ParamKey.USERIDKEY);
        String userToken = ParamKey.getParam(context, ParamKey.USERTOKENKEY);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken)) {
            iot_Net_CallBack.onFail(ErrCode.comErr, "userID or token is null");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("todo", "set_private_data");
            // meId re-reads the same stored key as userId, so the two always carry the same value.
            jsonObject.put("meId", ParamKey.getParam(context, ParamKey.USERIDKEY));
            jsonObject.put("realm", IotService.realm);
            jsonObject.put("token", userToken);
            jsonObject.put("resource", ParamKey.getParam(context, ParamKey.RESOURCEKEY));

            JSONObject value = new JSONObject();
            value.put("userId", userId);
            value.put("realm", IotService.realm);
            value.put("appid", "YOUR_APP_ID");
            value.put("private_data", privateData);
            jsonObject.put("set_private_data", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequestUtil.getInstance(context).addJSONRequest(1, url, jsonObject, new IOTCommonListener<String>() {
            @Override
            public void onFail(int err, String msg) {
                if (iot_Net_CallBack != null) {
                    iot_Net_CallBack.onFail(err, msg);
                }
            }

            @Override
            public void onSuccess(String jsonStr) {
                if (iot_Net_CallBack == null) return;

                iot_Net_CallBack.onSuccess(jsonStr);
            }
        });

    }

    /**
     * commonListener must be non-null, because the wrapper forwards both outcomes to it without
     * checking.
     */
    public void UpdataDevices(final Context context, List<DeviceInfo_Private> deviceInfoList, final IOTCommonListener<String> commonListener) {
        String xml = getPrivateData(deviceInfoList);
        String url = DataParseUtil.getUsersUrl(context);
        setPrivateData(context, url, xml, new IOTCommonListener<String>() {
            @Override
            public void onFail(int err, String msg) {
                commonListener.onFail(err, msg);
            }

            @Override
            public void onSuccess(String jsonStr) {
                commonListener.onSuccess(jsonStr);
            }
        });
    }

    /**
     * Sends the same envelope as setPrivateData with a get_private_data block that has no payload.
     * The callback separates three failures: an empty body and a missing private_data field both
     * give resultDataErr, and unparseable JSON gives jsonDataErr.
     */
    public void discoveryDevices(Context context, String discoveryUrl, final IOTCommonListener<List<DeviceInfo_Private>> iot_Net_CallBack) {
        if (TextUtils.isEmpty(discoveryUrl)) {
            iot_Net_CallBack.onFail(ErrCode.comErr, "discovery url is null");
            return;
        }
        String userId = ParamKey.getParam(context, ParamKey.USERIDKEY);
        String userToken = ParamKey.getParam(context, ParamKey.USERTOKENKEY);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken)) {
            iot_Net_CallBack.onFail(ErrCode.comErr, "userId or token is null");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("todo", "get_private_data");
            jsonObject.put("meId", ParamKey.getParam(context, ParamKey.USERIDKEY));
            jsonObject.put("realm", IotService.realm);
            jsonObject.put("token", userToken);
            jsonObject.put("resource", ParamKey.getParam(context, ParamKey.RESOURCEKEY));

            JSONObject value = new JSONObject();
            value.put("userId", userId);
            value.put("realm", IotService.realm);
            value.put("appid", "YOUR_APP_ID");
            jsonObject.put("get_private_data", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequestUtil.getInstance(context).addJSONRequest(1, discoveryUrl, jsonObject, new IOTCommonListener<String>() {
            @Override
            public void onFail(int err, String msg) {
                if (iot_Net_CallBack != null) {
                    iot_Net_CallBack.onFail(err, msg);
                }
            }

            @Override
            public void onSuccess(String jsonStr) {
                if (iot_Net_CallBack == null) return;

                try {
                    if (!TextUtils.isEmpty(jsonStr)) {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        if (jsonObject.has("private_data")) {
                            String xml = jsonObject.getString("private_data");
                            // parseXml can hand back null when private_data is an empty string, so
                            // onSuccess may receive null instead of a list.
                            iot_Net_CallBack.onSuccess(parseXml(xml));
                        } else {
                            iot_Net_CallBack.onFail(ErrCode.resultDataErr, "private_data 数据为空！");
                        }
                    } else {
                        iot_Net_CallBack.onFail(ErrCode.resultDataErr, "没有数据返回！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iot_Net_CallBack.onFail(ErrCode.jsonDataErr, e.getMessage());
                }
            }
        });
    }

    /**
     * Works only with a non-null entry whose id is non-empty. The id is parsed into an
     * IOTDeviceInfo, cls becomes mid and nickname becomes nickName, and success is reported as an
     * empty string.
     */
    public void updateDevice(Context context, DeviceInfo_Private deviceInfo, final IOTCommonListener<String> commonListener) {
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.id)) {
            IOTDeviceInfo mIOTDeviceInfo = DataParseUtil.parseSN(deviceInfo.id);
            mIOTDeviceInfo.mid = deviceInfo.cls;
            mIOTDeviceInfo.nickName = deviceInfo.nickname;
            IOTClient.getInstance(context).AddOneDevice(mIOTDeviceInfo, true, new EcoRobotResponseListener<Object>() {
                @Override
                public void onErr(int err, String msg) {
                    // Unlike the invalid-input branch, the callbacks do not null-check
                    // commonListener.
                    commonListener.onFail(err, msg);
                }

                @Override
                public void onResult(Object o) {
                    commonListener.onSuccess("");
                }
            });
        } else if (commonListener != null) {
            commonListener.onFail(ErrCode.comErr, "deviceinfo is error");
        }
    }
}
