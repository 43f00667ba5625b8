/*
 * Single entry point for third-party login: login stores the caller's listener and hands the
 * request to the provider helper, and the notify methods later forward outcomes to that stored
 * listener. Only the WeChat type is dispatched; any other value does nothing. Only one listener is
 * kept, so a second login call replaces the first caller's listener before any outcome for the
 * first arrives.
 */
package com.obrinex.account.utils.thirdLogin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * 第三方登录管理类
 */
public class ThirdLoginManager {

    private final String tag = "ThirdLoginManager";

    private static ThirdLoginManager instance = null;

    /**
     * 单例
     */
    public synchronized static ThirdLoginManager getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new ThirdLoginManager();
        }

        return instance;
    }

    public enum LoginType {
        kLoginTypeWeChat//微信
    }

    public interface LoginListener {
        public void onSuccess(LoginType type, String jsonString);

        public void onCancel(LoginType type);

        public void onError(LoginType type, int errCode, String errMsg);

        public void onStatus(LoginType type, int actionType, int errCode);
    }

    private LoginListener listener = null;

    public void login(Activity context, LoginType type, @Nullable LoginListener cb) {
        // Stored before dispatch so outcomes reported through the notify methods reach this
        // caller; a null callback makes every notify call drop its result.
        listener = cb;
        switch (type) {
            case kLoginTypeWeChat:{//微信登录
                WeChatHelper.getInstance().login(context);
            } break;
            default:
                break;
        }
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data){

    }

    public void notifyStatus(LoginType type, int actionType, int errCode) {
        // Each notify method checks for a listener first, since login may have been called with
        // none or not at all.
        if (listener != null) {
            listener.onStatus(type, actionType, errCode);
        }
    }

    public void notifyCancel(LoginType type) {
        if (null != listener) {
            listener.onCancel(type);
        }
    }

    public void notifyError(LoginType type, int errCode, String errMsg) {
        if (null != listener) {
            listener.onError(type, errCode, errMsg);
        }
    }

    public void notifySuccess(LoginType type, String info) {
        if (null != listener) {
            listener.onSuccess(type, info);
        }
    }
}
