/*
 * Operations a container of guide elements offers: refresh, add or insert an element by target id,
 * and show or hide one.
 */
package com.obrinex.k750.module.guide.scene.view;

public interface GuideSceneHost {
    void refresh();
    void addElement(int targetId, boolean flag, GuideElement guideElement);
    void insertElement(int targetId, boolean flag, GuideElement guideElement);
    void hideElement(GuideElement guideElement);
    void showElement(GuideElement guideElement);
}
