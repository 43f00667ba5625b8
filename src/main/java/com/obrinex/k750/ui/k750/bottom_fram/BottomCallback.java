package com.obrinex.k750.ui.k750.bottom_fram;

/** The control screen as its bottom area's presenters reach it: the guides it shows over the panel. */
public interface BottomCallback {
    void setDefaultDiffH(int diffH);

    void openMapBuiltGuide(int type);

    void onRefresh();

    void setMapGuideEnabled(boolean enabled);

    void showGuideView(int type);

    void showMopGuideDialog(int top, int diffH);

    void showCleanGuide(int type, boolean isTrainedRoom);
}
