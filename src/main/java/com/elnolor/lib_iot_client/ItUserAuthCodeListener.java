/*
 * Handles the reply that carries an auth code, the first link of the login chain. When "result" is
 * "ok", authCode goes to excuteGetIotTokenByAuthCode together with an IotTokenListener built from
 * this object. Later links use that listener to reach client and clientCallBack. Every failure
 * reports to clientCallBack when one is present and calls retryLogin(5000).
 */
package com.elnolor.lib_iot_client;

import android.text.TextUtils;

import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.SLog;
import com.elnolor.lib_iot_client.util.SharedConfiger;

import org.json.JSONObject;

class ItUserAuthCodeListener implements IOTCommonListener<String> {
    final String itUserId;
    final IOTCommonListener clientCallBack;
    final IOTClient client;

    ItUserAuthCodeListener(IOTClient client, String itUserId, IOTCommonListener clientCallBack) {
        this.client = client;
        this.itUserId = itUserId;
        this.clientCallBack = clientCallBack;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            SLog.i(IOTClient.tag,"dy excuteGetAuthCodeByItToken success " + result);
            try {
                // The user id and the client's getImei() value are saved before the reply is
                // parsed, so they stay stored even when parsing fails afterwards.
                SharedConfiger.saveString(IOTClient.context, ParamKey.itUserId, itUserId);
                SharedConfiger.saveString(IOTClient.context, ParamKey.RESOURCEKEY, client.getImei());
                JSONObject jsonObject = new JSONObject(result);
                String rst = jsonObject.optString("result");
                String authCode = jsonObject.optString("authCode");
                // A result other than "ok" is reported, then the login is retried.
                if ("ok".equalsIgnoreCase(rst)) {
                    client.excuteGetIotTokenByAuthCode(authCode, new IotTokenListener(this));
                } else {
                    onFail(ErrCode.jsonDataErr, rst);
                }
            } catch (Exception e) {
                if (clientCallBack != null) {
                    clientCallBack.onFail(ErrCode.jsonDataErr, e.getMessage());
                }
                client.retryLogin(5000);
                e.printStackTrace();
            }
        } else {
            // An empty reply goes through onFail, so it is logged, reported and retried like a
            // transport failure.
            onFail(ErrCode.jsonDataErr, "empty auth code response");
        }
    }

    @Override
    public void onFail(int err, String message) {
        SLog.i(IOTClient.tag,"dy excuteGetAuthCodeByItToken onFail " + err+ message);

        if (clientCallBack != null) {
            clientCallBack.onFail(err, message);
        }
        client.retryLogin(5000);
    }

}
