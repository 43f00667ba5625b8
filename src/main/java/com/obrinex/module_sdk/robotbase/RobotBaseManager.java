package com.obrinex.module_sdk.robotbase;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * The robot modules' way to the host app, through the RobotBaseCallback that the app sets at
 * start: user, area and language, auth codes, and the app's own pages. Before the callback is set
 * every value is "".
 */
public class RobotBaseManager {
    private static final RobotBaseManager INSTANCE = new RobotBaseManager();
    private static RobotBaseCallback callback;

    /** The language as last loaded; read again by loadLanguage and after reset. */
    private String language;

    public static void setCallback(RobotBaseCallback robotBaseCallback) {
        callback = robotBaseCallback;
    }

    public static RobotBaseManager getInstance() {
        return INSTANCE;
    }

    private String value(String key) {
        String value = callback == null ? null : callback.getValue(key);
        return value == null ? "" : value;
    }

    public String getUid() {
        return value("uid");
    }

    public String getUserId() {
        return getUid();
    }

    /** The IoT user id, which the robot cloud's auth requests are answered with. */
    public String getToken() {
        return value("ucuid");
    }

    public String getArea() {
        return value("area");
    }

    public String getCountry() {
        return getArea();
    }

    public String getCountryCode() {
        return getArea();
    }

    public String getRegion() {
        return getArea();
    }

    /** The phone's model, which the more lists read to offer the remote control. */
    public String getModelName() {
        return android.os.Build.MODEL;
    }

    public String getLanguage() {
        if (language == null || language.isEmpty()) {
            loadLanguage();
        }
        return language;
    }

    public String loadLanguage() {
        language = value("lang");
        return language;
    }

    public void reset() {
        language = null;
    }

    public void initialize() {
        reset();
        loadLanguage();
    }

    /** Asks the host for the auth code of a business ("ALI_IOT", "ELNOLOR_IOT"). */
    public void requestAuthCode(String name, ResultCallback resultCallback) {
        if (callback == null) {
            resultCallback.onFail(-1, "no host");
            return;
        }
        callback.getAuthCode(name, resultCallback);
    }

    public void changeArea(Activity activity) {
        action(activity, "change_area");
    }

    public void updateApp(Activity activity) {
        action(activity, "update_app");
    }

    public void onLoginSuccess(Activity activity) {
        action(activity, "iot_login_succees");
    }

    private void action(Activity activity, String key) {
        if (callback != null) {
            callback.onAction(activity, key);
        }
    }

    /** Opens this app's page in the device's app store. */
    public void openAppStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app store on this device
        }
    }
}
