package com.obrinex.k750.ui.k750.bottom_fram;

/** Told the bottom panel's measured sizes, in pixels, to place the screen's content around it. */
public interface BottomUiMarginCallback {
    void onMarginChanged(int margin);

    void onBottomHeightChanged(int height);
}
