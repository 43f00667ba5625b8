/*
 * Declares a start callback and an end callback for an adjustment.
 */
package com.obrinex.robot.robot.module.map.listener;

public interface AdjustListener {
    void onAdjustStart();

    void onAdjustEnd();
}
