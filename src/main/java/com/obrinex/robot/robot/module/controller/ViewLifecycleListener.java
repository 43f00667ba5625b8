/*
 * Declares two no-argument callbacks, onShow and onHide, for implementers.
 */
package com.obrinex.robot.robot.module.controller;

public interface ViewLifecycleListener {

    void onShow();

    void onHide();

}
