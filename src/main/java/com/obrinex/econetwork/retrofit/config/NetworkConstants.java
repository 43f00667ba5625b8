/*
 * Holds process-wide request parameters (app code, version, channel, device UUID, vendor) in
 * static fields and assembles the common request parameter map. The enum has no constants and
 * serves only as a static holder. The setters must run before the getters are read; until then the
 * values are null, and they reach APIConfig URLs as "null" segments and the map as null values.
 */
package com.obrinex.econetwork.retrofit.config;

import app.log.LogManager;

import app.config3.DeviceInfo2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obrinex.utils.ToolDataUtils;
import com.obrinex.utils.DateUtils;
import com.obrinex.utils.DeviceIdUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The Network Constants, most constants usage are CommonParams creating method
 */

public enum NetworkConstants {
    ;

    private static final String TAG = NetworkConstants.class.getSimpleName();
    static String appCode;
    static String channelID;
    /**
     * Is the string form of DeviceType.android's code 1, so URL paths and common params carry the
     * same device type.
     */
    public static String DEVICE_ANDROID = "1";
    static String appVersion;
    static String deviceUUID;
    static String vendor = "acme";

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getVendor() {
        return vendor;
    }

    public static String getChannelID() {
        return channelID;
    }

    public static String getAppCode() {
        return appCode;
    }

    public static String getDeviceUUID() {
        return deviceUUID;
    }

    public static void setAppCode(String appCode) {
        NetworkConstants.appCode = appCode;
    }

    public static void setAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, the error is logged and appVersion falls back to "", so
            // it is never left null once this has run.
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogManager.error(TAG, "获取应用程序版本失败，原因：" + e.getMessage());
            appVersion = "";
        }
    }

    public enum DeviceType {
        android(1);

        private int deviceType;

        DeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public int getDeviceType() {
            return deviceType;
        }
    }

    /**
     * Reads the channel id from the given meta-data key
     **/
    public static void setChannelID(Context context, Class metaDataSource, String channelKey) {
        // The value stays null if the meta-data key is missing, assuming readMetaData returns null
        // in that case.
        channelID = ToolDataUtils.readMetaData(context, metaDataSource, channelKey);
    }

    public static void setDeviceUUID(Context context) {
        deviceUUID = DeviceIdUtils.getUnionDeviceId(context);
    }

    public static final class CommonParams {
        public static Map<String, String> buildCommonParams() {
            // A HashMap gives no key order. Country and lang come from DeviceInfo2.deviceId and
            // deviceName, the same sources the agreement URL uses.
            Map<String, String> params = new HashMap<>(8);
            params.put("appCode", APIConfig.getAppCode());
            params.put("appVersion", APIConfig.getAppVersion());
            params.put("deviceId", NetworkConstants.getDeviceUUID());
            params.put("channel", APIConfig.getChannelId());
            params.put("vendor", NetworkConstants.getVendor());
            params.put("deviceType", String.valueOf(DeviceType.android.getDeviceType()));
            params.put("country", DeviceInfo2.deviceId);
            params.put("lang", DeviceInfo2.deviceName);
            params.put("authTimeZone", DateUtils.getTimeZone());
            return params;
        }
    }
}
