package com.obrinex.module.map_reset_v1;

/**
 * The current-map reset screen as ResetPresenter drives it: the robot's map state, whether the
 * map built is the only one, the progress of a reset and how it ends.
 */
public interface ResetView {

    void setMapState(String state);

    void onBuildState(boolean isOld);

    /** A positive value: the reset is under way (polled again); zero or below: it is done. */
    void onProgress(int progress);

    void onResetFinished();

    /** There is no map to reset. */
    void onEmpty();

    void onUploadTimeout();
}
