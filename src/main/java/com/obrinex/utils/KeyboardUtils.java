/*
 * Holds stateless static helpers, many of them aliases that forward to one working method.
 * hideKeyboardFromView does the keyboard work; packageInfo feeds the version getters; getChannel
 * reads the manifest meta-data; isIntentAvailable checks intents; and activeNetwork reports
 * connectivity. Nothing is kept between calls except the id getUuid stores in SharedPreferences.
 * AppUtils inherits all of these under its own name.
 */
package com.obrinex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;
import java.util.UUID;

/** Keyboard, screen, app version, locale and network helpers of the app. */
public class KeyboardUtils {

    /**
     * A null activity or view makes this a no-op. The window token tells InputMethodManager which
     * window to act on, and flags 0 hide the keyboard even when it was shown explicitly.
     */
    public static void hideKeyboardFromView(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardFor(Activity activity, View view) {
        hideKeyboardFromView(activity, view);
    }

    /** Hides the soft keyboard of the activity's focused view, if any. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With no focused view, the decor view's token is used; it belongs to the same window, so
        // the keyboard can still be hidden.
        View view = activity.getCurrentFocus();
        hideKeyboardFromView(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    /**
     * hideSoftInput and hide are further names for hideKeyboard.
     */
    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return getDisplayMetrics(context);
    }

    public static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    /**
     * Returns null instead of throwing when the package cannot be found; each version getter maps
     * null to its own default.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's version name, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static String appVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 is the value for an unreadable package.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is above "1.9"); a missing part
     * counts as 0 and a part that is not a number as 0. Returns 1 when v1 is the lower version, 0
     * when they are equal and -1 when v1 is the higher, as AppInfoUtil.compareVersions and every
     * caller here read it (compareVersion(supported, app) >= 0: the app is new enough).
     */
    public static int compareVersion(String v1, String v2) {
        // A null version counts as having no parts, so it compares equal to "0" or "0.0". split
        // drops trailing empty strings, so "1.2." has just the parts 1 and 2.
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        // compareVersion("1.9", "1.10"): the first parts are both 1; then 9 against 10 gives x <
        // y, so the result is 1, v1 being the lower. "2.0" against "2" runs two rounds, with the
        // missing part counting as 0, and returns 0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? number(a[i]) : 0;
            long y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * A part like "3-beta", an empty part, or one beyond the long range throws
     * NumberFormatException and counts as 0, so "1.3-beta" equals "1.0".
     */
    private static long number(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The "channel" meta-data of the application in the manifest, or "" without one. */
    public static String getChannel(Context context) {
        // GET_META_DATA is needed for metaData to be filled. String.valueOf also covers a numeric
        // manifest value, which the Bundle holds as a number rather than a String.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object channel = meta == null ? null : meta.get("channel");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppChannel(Context context) {
        return getChannel(context);
    }

    /** The app code the cloud's device queries take: the app's channel. */
    public static String getToken(Context context) {
        return getChannel(context);
    }

    /**
     * This getter and the four after it return the same manifest channel as getChannel.
     */
    public static String getRobotId(Context context) {
        return getChannel(context);
    }

    public static String getRequestParam(Context context) {
        return getChannel(context);
    }

    public static String getCurrentUserId(Context context) {
        return getChannel(context);
    }

    public static String getRegion(Context context) {
        return getChannel(context);
    }

    public static String getDeviceListParam(Context context) {
        return getChannel(context);
    }

    public static String getClientInfo(Context context) {
        // Joins the release, the model and the version name with "; ", the last part empty when
        // the version name cannot be read.
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; " + getVersionName(context);
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguage() {
        return getSystemLanguage();
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getSystemRegion() {
        return getCountryCode();
    }

    public static String getSystemLocale() {
        // Locale.toString joins language and country with an underscore, as "en_US", and gives
        // just "en" without a country.
        return Locale.getDefault().toString();
    }

    /** Brand and model without spaces, as "Brand-Model". */
    public static String getLogNameHead(Context context) {
        // An empty BRAND or MODEL falls back to MANUFACTURER or PRODUCT. Spaces are removed after
        // joining, so a model "Tab 10" appears as "Tab10".
        String brand = TextUtils.isEmpty(Build.BRAND) ? Build.MANUFACTURER : Build.BRAND;
        String model = TextUtils.isEmpty(Build.MODEL) ? Build.PRODUCT : Build.MODEL;
        return (brand + "-" + model).replace(" ", "");
    }

    /** SDK level, version name and version code, as "33_1.2_12". */
    public static String getLogNameTail(Context context) {
        return Build.VERSION.SDK_INT + "_" + getVersionName(context) + "_" + getVersionCode(context);
    }

    /** A random id made on first use and kept in the app's preferences. */
    public static String getUuid(Context context) {
        // The id lasts across restarts but not a data clear or reinstall, after which a new one is
        // made. apply writes in the background, while the in-memory preferences return the new id
        // to the next call at once.
        SharedPreferences sp = context.getSharedPreferences("app_uuid", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // True when the PackageManager lists at least one activity for the intent; the two methods
        // below give the same answer.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return isIntentAvailable(context, intent);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        return isIntentAvailable(context, intent);
    }

    /**
     * NameNotFoundException means the package is not installed or is not visible to this app.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        // null means no active network, which both checks below read as not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only a connected active network of TYPE_MOBILE counts; Wi-Fi or no network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileDataActive(Context context) {
        return isMobileNetwork(context);
    }
}
