/*
 * Wraps one shared Gson instance behind a lazily created singleton. All parsing and serialization
 * errors are logged and turned into null results, so callers must check for null. Parses that take
 * over 50 ms on the main thread are logged together with their input.
 */
package com.obrinex.utils;

import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import logging.LogUtil;

public class GsonUtils {
    private static final String TAG = "Eco.GsonUtils";

    /**
     * The holder class is loaded only on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class SingletonHolder {
        private static final GsonUtils INSTANCE = new GsonUtils();
    }

    public static GsonUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final Gson gson = new GsonBuilder().create();

    private GsonUtils() {
    }

    @Nullable
    public <T> T fromJson(String json, TypeToken<T> typeToken) {
        return fromJson(json, typeToken.getType());
    }

    @Nullable
    public <T> T fromJson(String json, Class<T> typeToken) {
        try {
            long startTime = SystemClock.elapsedRealtime();
            T bean = gson.fromJson(json, typeToken);
            long costTime = SystemClock.elapsedRealtime() - startTime;
            // The slow-parse warning fires only on the main thread, where the delay would stall
            // the UI; the whole JSON string goes into the log.
            if (costTime > 50 && Looper.myLooper() == Looper.getMainLooper()) {
                LogUtil.info(TAG, "fromJson consume " + costTime + "ms, json=" + json);
            }
            return bean;
        } catch (Exception e) {
            LogUtil.error(TAG, "fromJson error", e);
        }
        return null;
    }

    @Nullable
    public <T> T fromJson(String json, Type type) {
        try {
            long startTime = SystemClock.elapsedRealtime();
            T bean = gson.fromJson(json, type);
            long costTime = SystemClock.elapsedRealtime() - startTime;
            if (costTime > 50 && Looper.myLooper() == Looper.getMainLooper()) {
                LogUtil.info(TAG, "fromJson consume " + costTime + "ms, json=" + json);
            }
            return bean;
        } catch (Exception e) {
            LogUtil.error(TAG, "fromJson error", e);
        }
        return null;
    }

    @Nullable
    public String toJson(Object o) {
        String json = null;
        try {
            json = gson.toJson(o);
        } catch (Exception e) {
            LogUtil.error(TAG, "toJson error", e);
        }
        return json;
    }
}
