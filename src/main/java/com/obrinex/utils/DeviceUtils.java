/*
 * Exposes device facts in two ways. Public static fields are filled once when the class loads,
 * from Build and the default Locale. Getters read Build, Locale or the PackageManager on each
 * call. The fields are not final, so any code may overwrite them and later readers see the new
 * value. The getters are unaffected by such writes.
 */
package com.obrinex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * The phone's model, system and locale. channel, androidId, deviceId and iccid stay null until
 * the app sets them; callers read null as "".
 */
public class DeviceUtils {
    public static String system = "Android";
    public static String osVersion = Build.VERSION.RELEASE;
    public static String androidVersion = Build.VERSION.RELEASE;
    public static String systemVersion = Build.VERSION.RELEASE;
    public static String deviceModel = Build.MODEL;
    /**
     * Read from the default Locale at class load, so a later locale change is not seen here,
     * unlike getLanguage.
     */
    public static String countryCode = Locale.getDefault().getCountry();
    public static String channel;
    public static String androidId;
    public static String deviceId;
    public static String iccid;

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Gives "" when the package cannot be found, but passes on a null versionName as null.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPhoneInfo() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getAndroidId(Context context) {
        return DeviceIdUtils.getAndroidId(context);
    }

    /** The account the phone is signed in with is not read here: "". */
    public static String getAccount(Context context) {
        return "";
    }
}
