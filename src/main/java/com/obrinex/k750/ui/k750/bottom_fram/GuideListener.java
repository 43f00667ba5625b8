/*
 * Listener that receives a GuideType plus any number of untyped extra arguments.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

public interface GuideListener {
    void showGuide(GuideType guideType, Object... args);
}
