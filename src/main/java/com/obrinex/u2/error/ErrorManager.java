/*
 * Declares the error-state contract: string markers for a user conflict and for due or expired
 * roll, HEPA and side-brush consumables, listeners registered and removed by key, an activity
 * attached and released around dialogs, an optional priority lock, and lookups for the hint and
 * localized messages.
 */
package com.obrinex.u2.error;

import android.app.Activity;

import com.elnolor.lib_iot_client.robot.ComponentType;
import com.obrinex.u2.tasks.UiPriorityLock;

import java.util.ArrayList;

public interface ErrorManager {
    String USER_CONFLICT = "USER_CONFLICT";
    String ROLL_DUE = "ROLL_DUE";
    String HEPA_DUE = "HEPA_DUE";
    String SIDEBRUSH_DUE = "SIDEBRUSH_DUE";
    String ROLL_EXPIRED = "ROLL_EXPIRED";
    String HEPA_EXPIRED = "HEPA_EXPIRED";
    String SIDEBRUSH_EXPIRED = "SIDEBRUSH_EXPIRED";

    void addListener(String key, ErrorStateListener errorStateListener);

    void setPriorityLock(UiPriorityLock uiPriorityLock);

    boolean isShowingDialog();

    UiPriorityLock getPriorityLock();

    void clearErrors();

    void removeListener(String key);

    void releaseActivity();

    ArrayList<Object> getErrors();

    void attachActivity(Activity activity);

    String getErrorHintMsg();

    String getExpiredMsg(ComponentType componentType);

    String getExpiringMsg(ComponentType componentType);

    String getDeviceErrorMsg(String errorCode);

    /**
     * Receives the current hint text and whether a dialog is showing whenever the error state is
     * reported.
     */
    public interface ErrorStateListener {
        void onErrorStateChanged(String hintMsg, boolean dialogShowing);
    }
}
