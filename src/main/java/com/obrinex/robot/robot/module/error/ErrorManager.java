/*
 * Contract for a robot error manager: dialog state, the pending list and its hint text, message
 * lookups, and wiring for the activity, listener and PriorityLock. The String constants are the
 * flags kept in the pending list next to device errors.
 */
package com.obrinex.robot.robot.module.error;

import android.app.Activity;

import com.elnolor.lib_iot_client.robot.ComponentType;
import com.obrinex.robot.robot.module.task.PriorityLock;

import java.util.ArrayList;

public interface ErrorManager {
    boolean isDialogShowing();

    ArrayList<Object> getPendingErrors();

    String getErrorHintMsg();

    String getErrorMessage(String errValue);

    void setActivity(Activity activity);

    void clearActivity();

    void clearPendingErrors();

    String getExpiredMessage(ComponentType type);

    String getExpiringMessage(ComponentType type);

    void releaseListener(String key);

    /**
     * Receives the hint text and whether a dialog is on screen after each change.
     */
    interface ErrorStateListener {
        void onStateChanged(String pendingErrorMsg, boolean isShowing);
    }

    void setListener(String key, ErrorStateListener listener);

    void setDeviceController(PriorityLock controller);
    PriorityLock getDeviceController();

    //弹窗
    String USER_CONFLICT_FLAG = "USER_CONFLICT";
    /**
     * Due flags mark a part near the end of its life; expired flags mark one past it.
     */
    String ROLL_DUE_FLAG = "ROLL_DUE";
    String HEPA_DUE_FLAG = "HEPA_DUE";
    String SIDEBRUSH_DUE_FLAG = "SIDEBRUSH_DUE";
    String ROLL_EXPIRED_FLAG = "ROLL_EXPIRED";
    String HEPA_EXPIRED_FLAG = "HEPA_EXPIRED";
    String SIDEBRUSH_EXPIRED_FLAG = "SIDEBRUSH_EXPIRED";
}
