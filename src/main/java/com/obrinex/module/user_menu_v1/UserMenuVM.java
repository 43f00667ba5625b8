/*
 * Holds a Callback2 listener and runs it immediately when it is registered. The title string is
 * loaded once, at class initialization, from the multi-language loader.
 */
package com.obrinex.module.user_menu_v1;

import androidx.annotation.Keep;

import com.obrinex.robot.multilang.MultiLangBuilder;

public class UserMenuVM implements VideoListener {
    private static String userHelpTitle = MultiLangBuilder.getLoader().getString("user_help");
    private Callback2 listener;

    /**
     * Keeps this constructor through code shrinking. It ignores both arguments.
     */
    @Keep
    public UserMenuVM(String did, String resource) {

    }

    private void notifyListener() {
        if (listener != null) {
            listener.run();
        }
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
        this.notifyListener();
    }
}
