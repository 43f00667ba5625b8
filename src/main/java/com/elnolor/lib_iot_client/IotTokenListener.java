/*
 * Handles the reply to the auth-code-for-token exchange, the second link of the login chain that
 * ItUserAuthCodeListener starts. When "ret" is "ok", it saves the user id and tokens through the
 * client. It then asks for the dynamic host with a UserDomainListener, which carries this listener
 * onward. Every failure path reports to clientCallBack when one is present and then calls
 * retryLogin(5000).
 */
package com.elnolor.lib_iot_client;

import android.text.TextUtils;

import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.SLog;

import org.json.JSONObject;

class IotTokenListener implements IOTCommonListener<String> {
    /**
     * Gives later links access to the IOTClient and the caller's callback; UserDomainListener
     * reaches both through this field.
     */
    final ItUserAuthCodeListener authListener;

    IotTokenListener(ItUserAuthCodeListener authListener) {
        this.authListener = authListener;
    }

    @Override
    public void onSuccess(String result) {
        SLog.i(IOTClient.tag,"dy excuteGetIotTokenByAuthCode success " + result);
        // An empty result reports failure and retries the login after 5000 ms.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Success is read from "ret" and compared case-insensitively; any other value
                // reports jsonDataErr and retries.
                if ("ok".equalsIgnoreCase(jsonObject.optString("ret"))) {
                    // If "data" is missing, jsonObject becomes null and the next line throws; the
                    // catch reports failure and retries after 5000 ms.
                    jsonObject = jsonObject.optJSONObject("data");
                    String uid = jsonObject.optString("userId");
                    String accessToken = jsonObject.optString("access_token");
                    String refreshToken = jsonObject.optString("refresh_token");
                    // expire_at defaults to -1 when absent and is boxed into a Long before being
                    // passed on.
                    Long expireAt = jsonObject.optLong("expire_at", -1L);
                    // 2. 通知IOTClient.onLoginSuccess进行保存
                    authListener.client.onLoginSuccess(uid, accessToken, refreshToken, expireAt);

                    // 3. 通知getDynamicHost接口获取最新域名
                    authListener.client.getDynamicHostByUid(new UserDomainListener(IotTokenListener.this));
                } else {
                    if (authListener.clientCallBack != null) {
                        authListener.clientCallBack.onFail(ErrCode.jsonDataErr, "error code is not 0");
                    }
                    authListener.client.retryLogin(5000);
                }
            } catch (Exception e) {
                // Any exception here, including a JSONException or a null "data" object, is
                // reported as jsonDataErr with the exception's message.
                e.printStackTrace();
                if (authListener.clientCallBack != null) {
                    authListener.clientCallBack.onFail(ErrCode.jsonDataErr, e.getMessage());
                }
               authListener.client.retryLogin(5000);
            }
        } else {
            if (authListener.clientCallBack != null) {
                authListener.clientCallBack.onFail(ErrCode.jsonDataErr, "empty result");
            }
            authListener.client.retryLogin(5000);
        }
    }

    @Override
    public void onFail(int err, String message) {
        SLog.i(IOTClient.tag,"dy excuteGetIotTokenByAuthCode onFail " + err+ message);

        if (authListener.clientCallBack != null) {
            authListener.clientCallBack.onFail(err, message);
        }
       // A transport failure is passed on with its own code and message before the retry.
       authListener. client.retryLogin(5000);
    }


}
