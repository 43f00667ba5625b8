/*
 * Produces device identifiers and caches them in private SharedPreferences. getDeviceId hashes a
 * random UUID joined with Build fields and keeps the result in one file. getUnionDeviceId hashes
 * ANDROID_ID and keeps it in another file. Both methods reuse a stored value only if it passes the
 * same length-and-hex check; otherwise they drop it and store a freshly derived one.
 */
package com.obrinex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;
import java.util.regex.Pattern;

import app.log.LogManager;
import com.elnolor.ngiot.util.HashUtil;

public class DeviceIdUtils {
    private static final String PREF_FILE_NAME = "LeLxSdD";
    private static final String KEY_DEVICE_ID = "DI2UD1UX";
    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits, e.g. 0x0A gives "0a"
     * and -1 gives "ff".
     */
    public static String bytesToHex(byte[] arrayOfByte){
        String result = "";
        for (int i = 0; i < arrayOfByte.length; ++i) {
            String hex = Integer.toHexString(arrayOfByte[i] & 0xFF);
            if (hex.length() == 1) {
                result += "0";
            }
            result += hex;
        }
        return result;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Returns "" when the lookup throws, so callers always get the empty string rather than an
        // exception.
        String result = "";
        try {
            result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogManager.info("AndroidID", e.getMessage());
        }
        return result;
    }


    /**
     * Prefers the application context so the preferences come from the app, not a short-lived
     * activity; a null context is passed through.
     */
    private static Context getAppContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            return context.getApplicationContext();
        }
        return context;
    }

    public static String getDeviceId(Context context) {
        String data;
        SharedPreferences sharedPreferences = getAppContext(context).getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            if (sharedPreferences.contains(KEY_DEVICE_ID)) {
                data = sharedPreferences.getString(KEY_DEVICE_ID, "");
                // A cached value is trusted only if it is over 30 characters and all hex; anything
                // else is removed and regenerated below.
                if (data.length() > 30 && isHexString(data)) {
                    return data;
                }
                sharedPreferences.edit().remove(KEY_DEVICE_ID).apply();
            }
            // A random UUID followed by the Build fields, passed through HashUtil.md5
            // before it is stored.
            data = UUID.randomUUID().toString() + buildDeviceInfo();
            LogManager.info("GeneralDeviceId", "@getDeviceId deviceId:" + data);
            data = HashUtil.md5(data);
            sharedPreferences.edit().putString(KEY_DEVICE_ID, data).apply();
        } else {
            // Without preferences nothing is stored, so each call in this branch returns a
            // different id.
            data = UUID.randomUUID().toString() + buildDeviceInfo();
            LogManager.info("GeneralDeviceId", "@getDeviceId sp=null,deviceId:" + data);
            data = HashUtil.md5(data);
        }
        return data;
    }

    public static String getUnionDeviceId(Context context) {
        String androidID;
        SharedPreferences sharedPreferences = getAppContext(context).getSharedPreferences("sp_device", Context.MODE_PRIVATE);
        // Uses its own file and key, separate from getDeviceId, and writes with commit, which is
        // synchronous, instead of apply.
        if (sharedPreferences != null && sharedPreferences.contains("NEW_UNION_ZD_DEVICEID")) {
            androidID = sharedPreferences.getString("NEW_UNION_ZD_DEVICEID", "");
            if (androidID != null && androidID.length() > 30 && isHexString(androidID)) {
                return androidID;
            }
            sharedPreferences.edit().remove("NEW_UNION_ZD_DEVICEID").commit();
        }
        androidID = getAndroidId(context);
        LogManager.info("AndroidID:", androidID);
        androidID = HashUtil.md5(androidID);
        sharedPreferences.edit().putString("NEW_UNION_ZD_DEVICEID", androidID).commit();
        return androidID;
    }

    /**
     * The fields are joined without separators; the string only feeds the hash in getDeviceId.
     */
    private static String buildDeviceInfo() {
        return Build.BOARD +
                Build.CPU_ABI +
                Build.DEVICE +
                Build.DISPLAY +
                Build.HOST +
                Build.MANUFACTURER +
                Build.MODEL +
                Build.PRODUCT +
                Build.TYPE +
                Build.USER;
    }

    /**
     * The + quantifier makes an empty string fail, and the pattern is compiled again on each call.
     */
    private static boolean isHexString(String str) {
        return Pattern.compile("^[0-9a-fA-F]+$").matcher(str).matches();
    }
}
