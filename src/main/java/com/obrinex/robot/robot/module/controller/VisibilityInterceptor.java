/*
 * Pair of hooks run around a show or a hide.
 */
package com.obrinex.robot.robot.module.controller;

public interface VisibilityInterceptor {
    /** 即将变得可见 */
    void onShow();
    /** 即将变得不可见 */
    void onHide();
}
