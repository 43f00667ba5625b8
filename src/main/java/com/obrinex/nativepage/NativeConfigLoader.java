/*
 * Looks up native jump entries by key in a JSON resource that is read once and then cached in a
 * static field. getNativeConfig parses the entry for a key into a NativeConfig with Gson.
 * hasNativeConfig only checks that the key exists and parses nothing.
 */
package com.obrinex.nativepage;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.nativepage.bean.NativeConfig;
import com.obrinex.webview.library.R;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON本地跳转配置文件
 */
public class NativeConfigLoader {
    private static JSONObject cachedConfig;
    public static NativeConfig getNativeConfig(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Lazy load. If reading or parsing fails, the cache stays null and the next call tries
        // again.
        if (cachedConfig == null) {
            loadConfigJson(context);
        }
        if (cachedConfig == null) {
            return null;
        }
        String jsonConfig = cachedConfig.optString(key);
        // A new Gson is built on every lookup; only the parsed JSONObject is reused.
        Gson gson = new Gson();
        NativeConfig nativeConfig = gson.fromJson(jsonConfig, NativeConfig.class);
        return nativeConfig;
    }

    public static final boolean hasNativeConfig(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (cachedConfig == null) {
            loadConfigJson(context);
        }
        if (cachedConfig == null) {
            return false;
        }
        return cachedConfig.has(key);
    }

    private static void loadConfigJson(Context context) {
        try {
            cachedConfig = new JSONObject(readRawResource(context, R.raw.native_config));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole resource in 4096-byte chunks and decodes it as UTF-8. Any failure returns an
     * empty string, which the JSONObject constructor in loadConfigJson then rejects.
     */
    private static String readRawResource(Context context, int id) {
        String json = "";
        try {
            InputStream in = context.getResources().openRawResource(id);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            json = out.toString("UTF-8");
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
