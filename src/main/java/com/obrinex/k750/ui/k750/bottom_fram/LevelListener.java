/*
 * Listener with separate integer callbacks for a chosen mode and a chosen speed.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

public interface LevelListener {
    void onModeSelected(int mode);

    void onSpeedSelected(int speed);
}
