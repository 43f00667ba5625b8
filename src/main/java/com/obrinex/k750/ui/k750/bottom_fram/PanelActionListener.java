/*
 * Listener for panel events: a mode with a UI-enabled flag, power on or off, wind level, and
 * progress with a state.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

public interface PanelActionListener {
    void onModeChanged(int mode, boolean uiEnabled);

    void onPowerChanged(boolean powerOn);

    void onWindLevelChanged(int level);

    void onProgressUpdated(int progress, int state);
}
