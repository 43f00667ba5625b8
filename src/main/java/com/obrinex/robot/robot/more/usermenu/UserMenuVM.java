/*
 * Implements the contract with one behaviour: registering a CompleteListener immediately calls its
 * onComplete. Constructor arguments, events and reset are ignored.
 */
package com.obrinex.robot.robot.more.usermenu;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class UserMenuVM implements UserMenuContract {

    /**
     * Loaded once, when the class is first initialized, from the localized user_help string.
     */
    private static String TITLE = MultiLangBuilder.getLoader().getString("user_help");

    private CompleteListener listener;

    @Keep
    public UserMenuVM(String devClass, String devName) {
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void setOnCompleteListener(CompleteListener l) {
        listener = l;
        notifyListener();
    }

    @Override
    public void onEvent(int type, String msg, Object o1, Object o2) {

    }

    @Override
    public void reset() {
    }
}
