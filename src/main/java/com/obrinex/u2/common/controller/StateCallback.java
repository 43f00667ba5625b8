/*
 * Callback pair that implementers use to react to a start and an end.
 */
package com.obrinex.u2.common.controller;

public interface StateCallback {
    void onStart();
    void onEnd();
}
