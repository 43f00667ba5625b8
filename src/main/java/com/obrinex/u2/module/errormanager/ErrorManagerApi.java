/*
 * Declares the contract for an error manager: tag strings for user-conflict and consumable due or
 * expired states, queries for the current error list and its localized messages, listener
 * registration by key, and attach or detach of the Activity that hosts its dialogs.
 */
package com.obrinex.u2.module.errormanager;

import android.app.Activity;

import com.obrinex.u2.common.uilogic.UILogicManager;
import com.elnolor.lib_iot_client.robot.ComponentType;

import java.util.ArrayList;

public interface ErrorManagerApi {

    /**
     * Tags are kept as plain Strings in the error list next to Integer device codes, so they are
     * matched by string equality.
     */
    public static final String USER_CONFLICT_TAG = "USER_CONFLICT";

    public static final String ROLL_DUE_TAG = "ROLL_DUE";
    public static final String HEPA_DUE_TAG = "HEPA_DUE";
    public static final String SIDEBRUSH_DUE_TAG = "SIDEBRUSH_DUE";
    public static final String ROLL_EXPIRED_TAG = "ROLL_EXPIRED";
    public static final String HEPA_EXPIRED_TAG = "HEPA_EXPIRED";
    public static final String SIDEBRUSH_EXPIRED_TAG = "SIDEBRUSH_EXPIRED";

    boolean isDialogShowing();
    UILogicManager getUiController();
    void setUiController(UILogicManager controller);
    void removeListener(String key);
    void detach();
    void attach(Activity activity);
    ArrayList<Object> getErrorList();
    String getErrorHintMsg();
    String getErrorMsg(String errorCode);

    void addListener(String key, ErrorStateListener listener);

    void clearErrors();

    String getExpiredMsg(ComponentType name);

    String getExpiringMsg(ComponentType name);

    /**
     * 错误状态变化时,通过listeners通知需要更新UI的界面
     */
    public interface ErrorStateListener {
        /**
         * In ProtocolErrorManager the first argument receives the hint text built by
         * getErrorHintMsg, not one of the tag constants.
         */
        void onErrorStateChanged(String errorTag, boolean ignoreState);
    }
}
