/*
 * Events CarpetPresenter reports to its screen; the set events carry no state, so the screen works
 * from its own switch.
 */
package com.obrinex.module.carpet_func_v1;

import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;

public interface CarpetCallback {
    void onRequestStart();

    void onRequestFailed();

    void onPressureLoaded(CarpertPressure pressure);

    void onSetFailed();

    void onSetSuccess();
}
