package com.obrinex.account.utils;

import android.app.Activity;
import android.content.Context;

import app.config3.AppSettings;
import app.config3.UserSession;

import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.SpUtils;

public class UserSessionManager {

    /**
     * Clears the in-memory session first, then blanks the saved keys. apply writes asynchronously,
     * so storage changes slightly later.
     */
    public static void logout(Context context) {
        UserSession.clearUserInfo();
        if (context instanceof Activity) KeyboardUtils.hideKeyboard((Activity) context);
        SpUtils.edit2(context).putString("uid", "")
                .putString("elnolorUid", "")
                .putString("accessToken", "")
                .putString("email", "")
                .putString("userName", "")
                .putString("mobile", "")
                .apply();
    }

    /**
     * Fills the in-memory session and the saved keys from the same bean. It clears
     * AppSettings.lastNickname and lastPhone so they no longer carry earlier values. apply writes
     * asynchronously.
     */
    public static void saveLoginSession(Context context, UserLoginBean userLoginBean) {
        UserSession.accessToken = userLoginBean.getAccessToken();
        UserSession.userId = userLoginBean.getUid();
        UserSession.phone = userLoginBean.getUcUid();
        UserSession.regionCode = userLoginBean.getEmail();
        UserSession.userName = userLoginBean.getMobile();
        UserSession.email = userLoginBean.getUserName();
        UserSession.loginName = userLoginBean.getLoginName();
        AppSettings.lastNickname = null;
        AppSettings.lastPhone = null;
        SpUtils.edit2(context).putString("uid", userLoginBean.getUid())
                .putString("elnolorUid", userLoginBean.getUcUid())
                .putString("accessToken", userLoginBean.getAccessToken())
                .putString("email", userLoginBean.getEmail())
                .putString("userName", userLoginBean.getUserName())
                .putString("mobile", userLoginBean.getMobile())
                .putString("loginName", userLoginBean.getLoginName())
                .apply();
    }
}
