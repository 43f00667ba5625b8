package com.obrinex.k750.ui.k750.bottom_fram;

/** Shows the guide that the bottom panel asks for (onGuide). */
public interface BottomUiGuideListener extends GuideListener {
    void onGuide(GuideType guideType, Object... args);

    @Override
    default void showGuide(GuideType guideType, Object... args) {
        onGuide(guideType, args);
    }
}
