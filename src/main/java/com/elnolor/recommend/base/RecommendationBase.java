/*
 * Keeps the app context and the signed-in user's id and token, and refreshes profile and reminder
 * data when they change. attach must be called first with a non-null context, because setToken and
 * setUserId do nothing until then. A new non-empty token starts a reminder check, and a new
 * non-empty user id loads the active profile. logout clears both values and resets the active
 * profile.
 */
package com.elnolor.recommend.base;

import app.log.LogManager;
import logging.ErrorLogger;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.recommend.profile.ProfileManager;
import com.elnolor.recommend.reminder.ReminderManager;

public abstract class RecommendationBase {

    private final String tag = "BaseRecommendation";

    protected Context context;
    protected String userId;
    protected String token;
    /**
     * Only attach sets this to true, and only with a non-null context; logout does not clear it.
     */
    protected boolean attached = false;


    public Context getContext() {
        return context;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void attach(Context context, String env) {
        this.context = context;
        if (context != null) {
            attached = true;
        }
        // The default profile is loaded even when the context is null.
        ProfileManager.getInstance().loadDefaultProfile();
    }

    public void setToken(String token) {
        if (!attached) {
            return;
        }
        LogManager.debug(tag, "iot登录成功");
        try {
            // An empty value or the current token is still stored, but no reminder check runs, so
            // passing null signs out the token silently.
            if (!TextUtils.isEmpty(token) && !token.equals(this.token)) {
                this.token = token;
                ReminderManager.getInstance(context).checkReminder();
            } else {
                this.token = token;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    public boolean isAttached() {
        return attached;
    }

    public void setUserId(String userId) {
        if (!attached) {
            return;
        }
        LogManager.debug(tag, "it登录成功");
        // As in setToken, only a new non-empty id loads the active profile; null or a repeated id
        // is just stored.
        if (!TextUtils.isEmpty(userId) && !userId.equals(this.userId)) {
            this.userId = userId;
            ProfileManager.getInstance().loadActiveProfile();
        } else {
            this.userId = userId;
        }

    }

    public void logout() {
        LogManager.debug(tag, "用户退出");
        userId = null;
        token = null;
        ProfileManager.getInstance().resetActive();
    }

}
