/*
 * Single callback that signals readiness, with no arguments or result.
 */
package com.obrinex.robot.common;

public interface ReadyListener {

    void onReady();
}
