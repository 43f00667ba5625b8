/*
 * Declares two callbacks, one signalling a reset and one signalling readiness.
 */
package com.obrinex.u2.common.controller;

public interface ControllerCallback {

    void onReset();

    void onReady();
}
