package com.obrinex.u2.ui.cleanmode;

/**
 * A robot controller that takes the spot panel's choices: the spot area (length by width, in
 * metres) and how many passes a spot clean makes, and their reset.
 */
public interface CleanModeCallback {

    void setSpotSize(int length, int width);

    void setSpotCount(int count);

    /** The spot settings went back to their defaults (2 x 2 m, once). */
    void onSpotReset();
}
