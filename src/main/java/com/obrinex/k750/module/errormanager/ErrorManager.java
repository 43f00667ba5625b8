package com.obrinex.k750.module.errormanager;

import android.app.Activity;

import com.obrinex.k750.common.uilogic.UiLogicPriorityLock;

/**
 * A robot's error manager as its robot and screens hold it (Robot.getErrorManager): the
 * ErrorListener manager, attached to the screen in front (attach, detach), run under that screen's
 * UI priority lock (setUiLogic), and telling the screen's presenters registered by key when the
 * error hint changes.
 */
public interface ErrorManager extends com.obrinex.k750.module.errormanager.ErrorListener {

    /** A presenter told when the error hint changes. */
    interface ErrorListener extends com.obrinex.k750.module.errormanager.ErrorListener.OnHintChangedListener {
    }

    default void attach(Activity activity) {
        setActivity(activity);
    }

    default void detach() {
        unbindActivity();
    }

    default void setUiLogic(UiLogicPriorityLock uiLogic) {
        setUiController(uiLogic);
    }

    default void register(String key, ErrorListener listener) {
        addListener(key, listener);
    }
}
