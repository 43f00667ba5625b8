/*
 * Keeps the shared SDK state: the context, the initialized flag and the current IoT and IT
 * accounts. init must come first, because both login handlers return at once while initialized is
 * false; onLogout has no such check. A login with a non-empty account that differs from the stored
 * one triggers a refresh: reminders for IoT, the ad cache for IT. Repeating the same account, or
 * passing an empty one, only stores it.
 */
package com.elnolor.recommend.base;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.recommend.cache.AdCacheManager;
import com.elnolor.recommend.reminder.ReminderManager;
import logging.Logger;

/**
 * 推荐管理基类
 */
public abstract class BaseRecommendation {
    /**
     * 是否初始化完成
     */
    protected boolean initialized = false;
    protected Context context;
    protected String iotAccount;
    protected String itAccount;
    private final String tag = "BaseRecommendation";

    public Context getContext() {
        return context;
    }

    public String getIotAccount() {
        return iotAccount;
    }

    public String getItAccount() {
        return itAccount;
    }

    /**
     * SDK初始化
     *
     * @param context context
     */
    public void init(Context context, String recommendUrl) {
        this.context = context;
        // A null context leaves initialized as it was, so a later init with a real context still
        // enables the SDK. The memory cache is cleared in either case.
        if (context != null) {
            this.initialized = true;
        }
        AdCacheManager.getInstance().clearMemoryCache();
    }

    /**
     * IOT用户登录，传null可不请求数据
     */
    public void onIotLogin(String iotAccount) {
        if (!initialized) {
            return;
        }
        Logger.log(tag, "iot登录成功");
        try {
            // For example, logging in twice as the same account skips the reminder check the
            // second time, and a null or empty account is stored without one.
            if (!TextUtils.isEmpty(iotAccount) && !iotAccount.equals(this.iotAccount)) {
                this.iotAccount = iotAccount;
                ReminderManager.getInstance(context).checkReminder();
            } else {
                this.iotAccount = iotAccount;
            }
        } catch (Exception e) {
            // Exceptions from the reminder check are printed here and not passed back to the
            // caller.
            e.printStackTrace();
        }

    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * it用户登录
     */
    public void onItLogin(String itAccount) {
        if (!initialized) {
            return;
        }
        Logger.log(tag, "it登录成功");
        if (!TextUtils.isEmpty(itAccount) && !itAccount.equals(this.itAccount)) {
            this.itAccount = itAccount;
            // The cache is loaded only when a new, non-empty IT account arrives.
            AdCacheManager.getInstance().loadCache();
        } else {
            this.itAccount = itAccount;
        }

    }

    /**
     * 用户退出
     */
    public void onLogout() {
        Logger.log(tag, "用户退出");
        iotAccount = null;
        itAccount = null;
        // Both accounts are already null here, so the next login with any non-empty account counts
        // as new and refreshes again.
        AdCacheManager.getInstance().clearExpiredCache();
    }
}
