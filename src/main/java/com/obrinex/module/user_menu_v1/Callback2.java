/*
 * Declares a single action with no arguments and no result that a caller can pass around as a
 * callback.
 */
package com.obrinex.module.user_menu_v1;

public interface Callback2 {
    void run();
}
