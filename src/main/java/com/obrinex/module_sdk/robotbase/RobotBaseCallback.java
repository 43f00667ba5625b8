package com.obrinex.module_sdk.robotbase;

import android.app.Activity;

/**
 * What the host app gives the robot modules: its pages by action key, auth codes by business
 * name, and its values ("uid", "area", "lang", "ucuid") by key.
 */
public interface RobotBaseCallback {

    void onAction(Activity activity, String key);

    void getAuthCode(String name, ResultCallback callback);

    String getValue(String key);
}
