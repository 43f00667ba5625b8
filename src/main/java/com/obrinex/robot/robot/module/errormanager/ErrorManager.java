/*
 * Declares the error manager contract and the string markers that are kept next to device errors
 * in its error list: three expired, three due and one user-conflict marker. Hint listeners
 * implement ErrorHintCallback and are registered under a key, so clearCallback with that key can
 * remove them.
 */
package com.obrinex.robot.robot.module.errormanager;

import android.app.Activity;

import com.obrinex.robot.robot.module.uilogic.PriorityScheduler;
import com.elnolor.lib_iot_client.robot.ComponentType;

import java.util.ArrayList;

public interface ErrorManager {
    public static final String SIDEBRUSH_EXPIRED = "SIDEBRUSH_EXPIRED";
    public static final String HEPA_EXPIRED = "HEPA_EXPIRED";
    public static final String ROLL_EXPIRED = "ROLL_EXPIRED";

    public static final String SIDEBRUSH_DUE = "SIDEBRUSH_DUE";
    public static final String HEPA_DUE = "HEPA_DUE";
    public static final String ROLL_DUE = "ROLL_DUE";

    public static final String USER_CONFLICT = "USER_CONFLICT";

    void setCallback(String key, ErrorHintCallback callback);

    void setUiLogic(PriorityScheduler uiLogic);

    boolean isDialogShowing();

    ArrayList<Object> getErrorList();

    String getErrorHintMsg();

    String getErrorText(String key);

    void onDetach();

    void clearCallback(String key);

    PriorityScheduler getUiLogic();

    void attachActivity(Activity activity);

    void clearErrors();

    String getExpiredMsg(ComponentType type);

    String getExpiringMsg(ComponentType type);

    interface ErrorHintCallback {
        /**
         * Receives the recomputed hint text and whether a dialog is currently showing.
         */
        void onHintUpdated(String hint, boolean isDialogShowing);
    }
}
