package com.elnolor.lib_iot_client.share_device;

import android.content.Context;

import com.elnolor.lib_iot_client.APIHandle;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDeviceHandle extends APIHandle {

    /**
     * Shared by GetShareDeviceList and GetShareMsgs to turn the JSON text of a reply into
     * ShareDevice arrays and ShareMessage objects.
     */
    Gson gson = new Gson();

    /**
     * The context is handed to APIHandle, and the methods below read it for the auth value, server
     * addresses and the IOTClient instance.
     */
    public ShareDeviceHandle(Context context) {
        super(context);
    }

    /**
     * 删除消息
     *
     * @param msgid
     * @param isEmpty
     * @param ecoRobotResponseListener
     */
    public void DelShareMsg(String msgid, boolean isEmpty, final EcoRobotResponseListener ecoRobotResponseListener) {
        // The portal command takes the message id plus the isEmpty flag exactly as given by the
        // caller.
        JSONObject jsonValue = new JSONObject();
        try {
            jsonValue.put("td", "DelShareMsg");
            jsonValue.put("auth", DataParseUtil.getAuth(context));
            jsonValue.put("msgid", msgid);
            jsonValue.put("isEmpty", isEmpty);

            // Every request in this class passes 30000, 0 and "" in the same positions, so one
            // change here should be matched in the other methods.
            IOTClient.getInstance(context).GetNetRequestUtil().addJSONRequest(1, "https://" + DataParseUtil.getPortalUrl(context) + "/api/dim/devmanager.do", jsonValue, 30000,
                    0, "", new IOTCommonListener() {
                        @Override
                        public void onFail(int errCode, String err_msg) {
                            ecoRobotResponseListener.onErr(errCode, err_msg);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            // The server reply is ignored, and success is reported as an empty
                            // string.
                            ecoRobotResponseListener.onResult("");
                        }
                    });
        } catch (JSONException e) {
            // If building the body throws, the request is never queued and the listener receives
            // no callback at all.
            e.printStackTrace();
        }
    }

    /**
     * 获取被共享设备列表
     *
     * @param ecoRobotResponseListener
     */
    public void GetShareDeviceList(final EcoRobotResponseListener<ArrayList<ShareDevice>> ecoRobotResponseListener) {
        JSONObject jsonValue = new JSONObject();
        try {
            jsonValue.put("todo", "GetShareDeviceList");
            jsonValue.put("auth", DataParseUtil.getAuth(context));

            IOTClient.getInstance(context).GetNetRequestUtil().addJSONRequest(1, "https://" + DataParseUtil.getAppSvrUrl(context) + "/app.do", jsonValue, 30000,
                    0, "", new IOTCommonListener<String>() {
                        @Override
                        public void onFail(int errCode, String err_msg) {
                            ecoRobotResponseListener.onErr(errCode, err_msg);
                        }

                        @Override
                        public void onSuccess(String response) {
                            // Parses the reply text, then lets Gson map the "devices" value into
                            // ShareDevice objects, wrapped in a mutable ArrayList. For example,
                            // "devices":[] yields an empty list, and a Gson result of null is
                            // passed on as a null list. A missing "devices" key or malformed JSON
                            // is caught here and reported as comErr with the exception message.
                            try {
                                JSONObject json = new JSONObject(response);
                                ArrayList<ShareDevice> dataList = null;
                                ShareDevice[] array = gson.fromJson(json.getString("devices"), ShareDevice[].class);
                                if (array != null) {
                                    dataList = new ArrayList<>(Arrays.asList(array));
                                }
                                ecoRobotResponseListener.onResult(dataList);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取共享消息列表
     *
     * @param lang
     * @param lang_def
     * @param beforets
     * @param count
     * @param ecoRobotResponseListener
     */
    public void GetShareMsgs(IOTLanguage lang, IOTLanguage lang_def, long beforets, int count, final EcoRobotResponseListener<ShareMessage> ecoRobotResponseListener) {
        JSONObject jsonValue = new JSONObject();
        try {
            // lang and defaultLang are sent only when given, so the service sees them absent
            // rather than null.
            if (null != lang)
                jsonValue.put("lang", lang.getValue());

            if (null != lang_def)
                jsonValue.put("defaultLang", lang_def.getValue());

            jsonValue.put("auth", DataParseUtil.getAuth(context));
            // beforets and count are sent unchanged, and the service decides which messages they
            // select.
            jsonValue.put("beforets", beforets);
            jsonValue.put("count", count);

            IOTClient.getInstance(context).GetNetRequestUtil().addCommJSONRequest(1, DataParseUtil.getNengUrl(context) + "/message/getShareMsgs", jsonValue, 30000,
                    0, "", JSONObject.class, new IOTCommonListener<JSONObject>() {
                        @Override
                        public void onFail(int errCode, String err_msg) {
                            ecoRobotResponseListener.onErr(errCode, err_msg);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            // optInt yields 0 when "code" is absent, so a reply without a code
                            // takes the success branch and its "data" text is handed to Gson.
                            int code = response.optInt("code");
                            if (code == 0) {
                                ecoRobotResponseListener.onResult(gson.fromJson(response.optString("data"), ShareMessage.class));
                            } else {
                                // Non-zero service codes are passed through as the error code,
                                // with no message text.
                                ecoRobotResponseListener.onErr(code, null);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息盒子中是否有未读消息
     *
     * @param count
     * @param ecoRobotResponseListener
     */
    public void HasUnreadMsg(int count, final EcoRobotResponseListener<Boolean> ecoRobotResponseListener) {
        JSONObject jsonValue = new JSONObject();
        try {
            jsonValue.put("td", "HasUnreadMsg");
            jsonValue.put("auth", DataParseUtil.getAuth(context));
            jsonValue.put("count", count);

            IOTClient.getInstance(context).GetNetRequestUtil().addJSONRequest(1, "https://" + DataParseUtil.getPortalUrl(context) + "/api/dim/devmanager.do", jsonValue, 30000,
                    0, "", JSONObject.class, new IOTCommonListener<JSONObject>() {
                        @Override
                        public void onFail(int errCode, String err_msg) {
                            ecoRobotResponseListener.onErr(errCode, err_msg);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            // optBoolean yields false when "unRead" is absent or unreadable, so a
                            // reply without it reads as no unread messages.
                            ecoRobotResponseListener.onResult(response.optBoolean("unRead"));
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记已读消息
     *
     * @param msgid
     * @param ecoRobotResponseListener
     */
    public void ReadShareMsg(String msgid, final EcoRobotResponseListener ecoRobotResponseListener) {
        // Same portal request shape as ReceiveShareDevice and RefuseShareDevice. Only the "td"
        // value differs, and the message id is sent unchanged.
        JSONObject jsonValue = new JSONObject();
        try {
            jsonValue.put("td", "ReadShareMsg");
            jsonValue.put("auth", DataParseUtil.getAuth(context));
            jsonValue.put("msgid", msgid);

            IOTClient.getInstance(context).GetNetRequestUtil().addJSONRequest(1, "https://" + DataParseUtil.getPortalUrl(context) + "/api/dim/devmanager.do", jsonValue, 30000,
                    0, "", new IOTCommonListener() {
                        @Override
                        public void onFail(int errCode, String err_msg) {
                            ecoRobotResponseListener.onErr(errCode, err_msg);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            ecoRobotResponseListener.onResult("");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 受邀者接受共享设备邀请
     *
     * @param msgid
     * @param ecoRobotResponseListener
     */
    public void ReceiveShareDevice(String msgid, final EcoRobotResponseListener ecoRobotResponseListener) {
        // Accepting an invitation refers to it only by its message id, sent with the auth value.
        JSONObject jsonValue = new JSONObject();
        try {
            jsonValue.put("td", "ReceiveShareDevice");
            jsonValue.put("auth", DataParseUtil.getAuth(context));
            jsonValue.put("msgid", msgid);

            IOTClient.getInstance(context).GetNetRequestUtil().addJSONRequest(1, "https://" + DataParseUtil.getPortalUrl(context) + "/api/dim/devmanager.do", jsonValue, 30000,
                    0, "", new IOTCommonListener() {
                        @Override
                        public void onFail(int errCode, String err_msg) {
                            ecoRobotResponseListener.onErr(errCode, err_msg);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            ecoRobotResponseListener.onResult("");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 受邀者拒绝共享设备邀请
     *
     * @param msgid
     * @param ecoRobotResponseListener
     */
    public void RefuseShareDevice(String msgid, final EcoRobotResponseListener ecoRobotResponseListener) {
        // Refusing mirrors accepting, with the same body apart from the command name.
        JSONObject jsonValue = new JSONObject();
        try {
            jsonValue.put("td", "RefuseShareDevice");
            jsonValue.put("auth", DataParseUtil.getAuth(context));
            jsonValue.put("msgid", msgid);

            IOTClient.getInstance(context).GetNetRequestUtil().addJSONRequest(1, "https://" + DataParseUtil.getPortalUrl(context) + "/api/dim/devmanager.do", jsonValue, 30000,
                    0, "", new IOTCommonListener() {
                        @Override
                        public void onFail(int errCode, String err_msg) {
                            ecoRobotResponseListener.onErr(errCode, err_msg);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            ecoRobotResponseListener.onResult("");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 撤回设备授权
     *
     * @param user
     * @param did
     * @param resource
     * @param ecoRobotResponseListener
     */
    public void RevokeShare(String user, String did, String resource, final EcoRobotResponseListener ecoRobotResponseListener) {
        JSONObject jsonValue = new JSONObject();
        try {
            // user, did and resource are sent unchanged to the portal, which decides which share
            // to withdraw.
            jsonValue.put("td", "RevokeShare");
            jsonValue.put("auth", DataParseUtil.getAuth(context));
            jsonValue.put("user", user);
            jsonValue.put("did", did);
            jsonValue.put("resource", resource);

            IOTClient.getInstance(context).GetNetRequestUtil().addJSONRequest(1, "https://" + DataParseUtil.getPortalUrl(context) + "/api/dim/devmanager.do", jsonValue, 30000,
                    0, "", new IOTCommonListener() {
                        @Override
                        public void onFail(int errCode, String err_msg) {
                            ecoRobotResponseListener.onErr(errCode, err_msg);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            ecoRobotResponseListener.onResult("");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享设备
     *
     * @param username
     * @param accountType
     * @param did
     * @param resource
     * @param ecoRobotResponseListener
     */
    public void ShareDevice(String username, String accountType, String did, String resource, final EcoRobotResponseListener ecoRobotResponseListener) {
        JSONObject jsonValue = new JSONObject();
        try {
            jsonValue.put("todo", "ShareDevice");
            jsonValue.put("auth", DataParseUtil.getAuth(context));
            jsonValue.put("username", username);
            jsonValue.put("accountType", accountType);
            jsonValue.put("did", did);
            jsonValue.put("resource", resource);

            IOTClient.getInstance(context).GetNetRequestUtil().addJSONRequest(1, "https://" + DataParseUtil.getAppSvrUrl(context) + "/app.do", jsonValue, 30000,
                    0, "", new IOTCommonListener() {
                        @Override
                        public void onFail(int errCode, String err_msg) {
                            ecoRobotResponseListener.onErr(errCode, err_msg);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            // Any success reply is reported as an empty string, and its content is
                            // not read.
                            ecoRobotResponseListener.onResult("");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
