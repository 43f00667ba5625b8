package com.obrinex.k750.module.errormanager;

import android.app.Activity;

import com.obrinex.k750.common.uilogic.UiLogicPriorityLock;

import java.util.ArrayList;

/**
 * A robot's error manager as its screens use it: the errors pending (device codes and consumable
 * markers), their texts, the screen that shows their dialogs, and the listeners told when the
 * error hint changes.
 */
public interface ErrorListener {

    /** Told the hint to show (or that it is gone) when the pending errors change. */
    interface OnHintChangedListener {
        void onHintChanged(String hint, boolean show);
    }

    boolean isDialogShowing();

    ArrayList<Object> getErrorCodes();

    String getErrorHintMsg();

    String getErrorMessage(String code);

    void setActivity(Activity activity);

    void unbindActivity();

    void clearErrors();

    UiLogicPriorityLock getUiController();

    void setUiController(UiLogicPriorityLock uiController);

    void addListener(String key, OnHintChangedListener listener);

    void removeListener(String key);

    String getExpiredMessage(ComponentType component);

    String getExpiringMessage(ComponentType component);
}
