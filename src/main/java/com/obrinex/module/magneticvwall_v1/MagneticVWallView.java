/*
 * Callbacks the presenter uses to report request start, loaded state, switch changes and failures.
 */
package com.obrinex.module.magneticvwall_v1;

public interface MagneticVWallView {
    void onEnableChanged(boolean enabled);

    void onSetFailed(boolean enabled);

    void onDataLoaded(MagneticVW state);

    void onLoadFailed();

    void onRequestStarted();
}
