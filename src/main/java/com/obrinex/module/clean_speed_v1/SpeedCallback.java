/*
 * Callbacks a speed screen receives while speed loads, changes, or fails.
 */
package com.obrinex.module.clean_speed_v1;

public interface SpeedCallback {

    void onSpeedLoaded(int speed);

    void onSetFailed();

    void onSpeedChanged();

    void onError(String error);

    void showLoading();
}
