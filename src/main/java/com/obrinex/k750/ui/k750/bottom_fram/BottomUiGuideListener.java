package com.obrinex.k750.ui.k750.bottom_fram;

/** Shows the guide that the bottom panel asks for. */
public interface BottomUiGuideListener extends GuideListener {
}
