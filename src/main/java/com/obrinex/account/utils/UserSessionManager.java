package com.obrinex.account.utils;

import android.app.Activity;
import android.content.Context;

import app.config3.AppSettings;
import app.config3.UserSession;

import com.obrinex.configuration.AppConfig;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;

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
        AppConfig.clearSession();
        if (context instanceof Activity) KeyboardUtils.hideKeyboard((Activity) context);
        SpUtils.edit2(context).putString("uid", "")
                .putString("elnolorUid", "")
                .putString("accessToken", "")
                .putString("email", "")
                .putString("userName", "")
                .putString("mobile", "")
                .putString("loginName", "")
                .apply();
    }

    /**
     * The session as AppConfig's readers (account pages, agreements, ads, downloads) take it, from
     * the saved keys' values: userName is sent as the uc uid, avatarUrl is the side menu's cached
     * login name, and the region and language are the ones the user chose.
     */
    public static void fillAppConfig(String uid, String ucUid, String accessToken, String email, String mobile, String loginName) {
        AppConfig.userId = uid;
        AppConfig.token = accessToken;
        AppConfig.userName = ucUid;
        AppConfig.email = email;
        AppConfig.phone = mobile;
        AppConfig.avatarUrl = loginName;
        AppConfig.countryCode = LanguageManager.getInstance().getCountryInfo().getCountryCode();
        AppConfig.language = LanguageManager.getInstance().getUpperCaseLanguage();
    }

    /**
     * Fills the in-memory session, AppConfig and the saved keys from the same bean. It clears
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
        fillAppConfig(userLoginBean.getUid(), userLoginBean.getUcUid(), userLoginBean.getAccessToken(),
                userLoginBean.getEmail(), userLoginBean.getMobile(), userLoginBean.getLoginName());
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
