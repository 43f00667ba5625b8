/*
 * Answers message-related commands from handleCommand. It can show the update dialog, fetch the
 * newest robot or share message over HTTP, or ask the share-device API whether share messages are
 * unread. Both fetches post a signed JSON body with language, default language, auth and paging
 * fields, then turn only the first entry of the reply into a RobotMessage. onSuccess receives a
 * RobotMessage or Boolean; onFailure receives the server code, 0, or in one case the exception.
 */
package com.obrinex.robot.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.callback.ResultCallback;
import app.language.LanguageUtils;
import logging.ErrorLogger;

import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.module.wifi_config_v1.manager.QrScanHandler;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.devicelist.entry.RobotMessage;
import com.elnolor.lib_iot_client.DeviceMsgData;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceMessage;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.share_device.ShareDeviceHandle;
import com.elnolor.lib_iot_client.share_device.ShareMessage;
import com.elnolor.lib_iot_client.share_device.ShareMsg;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotMessageHelper {


    /**
     * Keeps only title, body, timestamp and read flag (1 read, 0 unread); other parsed fields such
     * as id, did or url are dropped.
     */
    private static RobotMessage convertDeviceMessage(IOTDeviceMessage deviceMsg) {
        RobotMessage robotMsg = new RobotMessage();
        robotMsg.setTitle(deviceMsg.title);
        robotMsg.setContent(deviceMsg.body);
        robotMsg.setTs(deviceMsg.ts);
        robotMsg.setStatus((deviceMsg.read ? 1 : 0));
        return robotMsg;
    }

    /**
     * Share messages carry no title, so only content, timestamp and read flag are set.
     */
    private static RobotMessage convertShareMessage(ShareMsg shareMsg) {
        RobotMessage robotMsg = new RobotMessage();
        robotMsg.setContent(shareMsg.message);
        robotMsg.setTs(shareMsg.ts);
        robotMsg.setStatus((shareMsg.isRead ? 1 : 0));
        return robotMsg;
    }

    public static void fetchRobotMessage(final Context context, final ResultCallback resultCallback) {
        // The fallback language is simplified Chinese for country "CN" and English otherwise; it
        // is sent next to the current language code.
        IOTLanguage defaultLang = "CN".equals(RobotBaseManager.getInstance().getCountry()) ? IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE : IOTLanguage.IOTCLIENT_LANG_ENGLISH;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lang", LanguageUtils.getLangCode());
            jsonObject.put("defaultLang", defaultLang.getValue());
            jsonObject.put("auth", DataParseUtil.getAuth(context));
            jsonObject.put("beforets", 0);
            // count is 1, and only the first returned entry is used below.
            jsonObject.put("count", 1);
        } catch (Exception e) {
            // A failed put is only logged; the request is still sent with the fields added so far.
            ErrorLogger.logException(e);
        }

        RequestData requestData = new RequestData();
        requestData.setBody(jsonObject.toString());
        requestData.setUrl(DataParseUtil.getNengUrl(context) + "/message/getlist");

        OkHttpUtil.getInstance(context).sendSignedRequest(OkMethod.POST, requestData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A null or empty body is reported as failure 0.
                if (TextUtils.isEmpty(s)) {
                    resultCallback.onFailure(0);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(s);
                    // getInt throws when code is missing, landing in the catch below. The share
                    // fetch uses optInt instead, where a missing code reads as 0 and counts as
                    // success.
                    int code = json.getInt("code");
                    if (code == 0) {
                        JSONObject datajson = json.optJSONObject("data");
                        DeviceMsgData msgData = new DeviceMsgData();
                        // A missing data object or msgs array leaves the list empty, which is
                        // reported as failure 0.
                        if (datajson != null) {
                            msgData.hasNext = datajson.optBoolean("hasNext");
                            JSONArray jsonArray = datajson.optJSONArray("msgs");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    IOTDeviceMessage deviceMessage = new IOTDeviceMessage();
                                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                    deviceMessage.id = jsonObject1.optString("id");
                                    deviceMessage.ts = jsonObject1.optLong("ts");
                                    deviceMessage.type = jsonObject1.optString("type");
                                    deviceMessage.url = jsonObject1.optString("url");
                                    deviceMessage.did = jsonObject1.optString("did");
                                    deviceMessage.cid = jsonObject1.optString("cid");
                                    // The reply's UILogicId key fills appLogicId.
                                    deviceMessage.appLogicId = jsonObject1.optString("UILogicId");
                                    deviceMessage.name = jsonObject1.optString("name");
                                    deviceMessage.icon = jsonObject1.optString("icon");
                                    deviceMessage.eventTypeId = jsonObject1.optString("eventTypeId");
                                    deviceMessage.title = jsonObject1.optString("title");
                                    deviceMessage.body = jsonObject1.optString("body");
                                    deviceMessage.read = jsonObject1.optBoolean("read");
                                    msgData.deviceMessages.add(deviceMessage);
                                }
                            }
                        }
                        // When messages are present, only index 0 is converted.
                        List<IOTDeviceMessage> deviceMsgList = msgData.deviceMessages;
                        if (deviceMsgList.size() > 0) {
                            RobotMessage message = convertDeviceMessage(deviceMsgList.get(0));
                            resultCallback.onSuccess(message);
                        } else {
                            resultCallback.onFailure(0);
                        }
                    } else {
                        // A non-zero server code, say 1003, reaches the caller as onFailure(1003).
                        resultCallback.onFailure(code);
                    }
                } catch (JSONException e) {
                    ErrorLogger.logException(e);
                    // Here onFailure receives the exception itself rather than a numeric code.
                    resultCallback.onFailure(e);
                }
            }

            @Override
            public void onFailed(String e) {
                // Transport failures report 0; the error text is not forwarded.
                resultCallback.onFailure(0);
            }
        });
    }

    /**
     * Same request body as fetchRobotMessage, sent to the share-message path; the reply is mapped
     * with Gson instead of by hand.
     */
    private static void fetchShareMessage(final Context context, final ResultCallback resultCallback) {
        IOTLanguage defaultLang = "CN".equals(RobotBaseManager.getInstance().getCountry()) ? IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE : IOTLanguage.IOTCLIENT_LANG_ENGLISH;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lang", LanguageUtils.getLangCode());
            jsonObject.put("defaultLang", defaultLang.getValue());
            jsonObject.put("auth", DataParseUtil.getAuth(context));
            jsonObject.put("beforets", 0);
            jsonObject.put("count", 1);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

        RequestData requestData = new RequestData();
        requestData.setBody(jsonObject.toString());
        requestData.setUrl(DataParseUtil.getNengUrl(context) + "/message/getShareMsgs");

        OkHttpUtil.getInstance(context).sendSignedRequest(OkMethod.POST, requestData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    resultCallback.onFailure(0);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(s);
                    int code = json.optInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        String data = json.optString("data");
                        // When data is missing, optString gives an empty string and msgData can be
                        // null, which the next line handles.
                        ShareMessage msgData = gson.fromJson(data, ShareMessage.class);
                        ShareMsg[] shareMsgList = msgData == null ? null : msgData.msgs;
                        // A null message object, null array or empty array all report failure 0;
                        // otherwise the first entry is converted.
                        if (shareMsgList == null || shareMsgList.length == 0) {
                            resultCallback.onFailure(0);
                        } else {
                            RobotMessage robotMessage = convertShareMessage(shareMsgList[0]);
                            resultCallback.onSuccess(robotMessage);
                        }

                    } else {
                        resultCallback.onFailure(code);
                    }
                } catch (JSONException | JsonParseException e) {
                    ErrorLogger.logException(e);
                    resultCallback.onFailure(0);
                }
            }

            @Override
            public void onFailed(String e) {
                resultCallback.onFailure(0);
            }
        });
    }

    public static void handleCommand(Context context, String command, String param, final ResultCallback callback) {
        // A null command throws NullPointerException from the switch; unmatched commands do
        // nothing and never call the callback.
        switch (command) {
            case "key_version_update":
                // The context must be an Activity for this cast, and the callback is not called
                // for this command.
                QrScanHandler.showUpdateAppDialog((Activity) context);
                break;
            case "get_robot_msg_info":
                fetchRobotMessage(context, callback);
                break;
            case "get_robotshare_msg_unread":
                hasUnreadShareMessage(context, callback);
                break;
            case "get_robotshare_msg_info":
                fetchShareMessage(context, callback);
                break;
            default:
                break;
        }
    }

    private static void hasUnreadRobotMessage(Context context, final ResultCallback resultCallback) {
        // Forwards the client's Boolean to onSuccess and its error number to onFailure.
        IOTClient.getInstance(context).MsgHasUnreadMsg(20, new EcoRobotResponseListener<Boolean>() {
            @Override
            public void onResult(Boolean unreadMsg) {
                resultCallback.onSuccess(unreadMsg);
            }

            @Override
            public void onErr(int errno, String msg) {
                resultCallback.onFailure(errno);
            }
        });
    }

    private static void hasUnreadShareMessage(Context context, final ResultCallback resultCallback) {
        // Queries through the handle from IOTClient.GetAPIHandle, forwarding its Boolean to
        // onSuccess and its error number to onFailure.
        IOTClient.GetAPIHandle(ShareDeviceHandle.class).HasUnreadMsg(20, new EcoRobotResponseListener<Boolean>() {

            @Override
            public void onResult(Boolean aBoolean) {
                resultCallback.onSuccess(aBoolean);
            }

            @Override
            public void onErr(int i, String s) {
                resultCallback.onFailure(i);
            }
        });
    }

}
