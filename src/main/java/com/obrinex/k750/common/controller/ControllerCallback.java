/*
 * Declares a pair of argument-free hooks, onStart and onStop, with no return values.
 */
package com.obrinex.k750.common.controller;

public interface ControllerCallback {
    void onStart();

    void onStop();
}
