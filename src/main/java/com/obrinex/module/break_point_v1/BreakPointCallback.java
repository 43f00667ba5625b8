/*
 * Events BreakPointPresenter reports to its screen; the boolean in the set events is the switch
 * state to display.
 */
package com.obrinex.module.break_point_v1;

import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;

public interface BreakPointCallback {
    void onRequestStart();

    void onRequestFailed();

    void onBreakPointLoaded(BreakPoint breakPoint);

    void onSetFailed(boolean state);

    void onSetSuccess(boolean state);
}
