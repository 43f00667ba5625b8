package com.obrinex.module.carpet_func_v1;

public interface CarpetCallback {
    void onRequestStart();

    void onRequestFailed();

    void onPressureLoaded(CarpertPressure pressure);

    /**
     * Takes no argument because the activity inverts the switch itself on failure.
     */
    void onSetFailed();

    void onSetSuccess();
}
