/*
 * Wraps the WeChat open SDK: it lazily creates one shared API object registered with appId, checks
 * whether the WeChat app is installed, and sends an authorization request for login. Both getApi
 * and isWeChatInstalled perform the same lazy setup, so either can run first. When WeChat is
 * missing, login shows a toast and sends no request.
 */
package com.obrinex.account.utils.thirdLogin;

import android.app.Activity;
import android.content.Context;

import com.elnolor.lib_iot_client.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信帮助类
 */
public class WeChatHelper {

    private static WeChatHelper instance = null;

    private String appId = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    private WeChatHelper() {
    }

    /**
     * 获取WeChatHelper实例
     */
    public static WeChatHelper getInstance() {
        if (instance == null) {
            synchronized (WeChatHelper.class) {
                // Checked again inside the lock so two threads that both pass the first check
                // still create only one helper.
                if (instance == null) {
                    instance = new WeChatHelper();
                }
            }
        }
        return instance;
    }

    public IWXAPI getApi(Context context) {
        // Created and registered only on the first call; later calls reuse it whatever context
        // they pass.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, null);
            api.registerApp(appId);
        }
        return api;
    }

    public boolean isWeChatInstalled(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, null);
            api.registerApp(appId);
        }
        return api.isWXAppInstalled();
    }

    /**
     * 登录
     */
    public void login(Activity context) {
        // The application context is passed because the API object, once created, is cached for
        // the life of the helper.
        getApi(context.getApplicationContext());
        if (api == null) {
            return;
        }
        if (api.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            // Requests the user-info scope, and state is a fixed value sent along with the
            // request.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_login";
            api.sendReq(req);
        } else {
            ToastUtil.show("手机未安装微信", context.getApplicationContext());
        }
    }
}
