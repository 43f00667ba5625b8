/*
 * Operations to clear the shown guide items and to add, insert, replace or remove them.
 */
package com.obrinex.k750.module.guide.scene.view;

public interface GuideController {
    void clear();

    void insertView(int index, boolean transition, GuideItem view);
    void addView(GuideItem view);
    void replaceView(int index, boolean transition, GuideItem view);
    void removeView(GuideItem view);
}
