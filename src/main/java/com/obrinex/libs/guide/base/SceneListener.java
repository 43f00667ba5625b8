/*
 * Passed to views as their click callback; accept takes a GuideView, apply a Scene.
 */
package com.obrinex.libs.guide.base;

import com.obrinex.libs.guide.guide.scene.view.GuideView;

public interface SceneListener {

    /**
     *
     * interface for scene
     * */

    boolean accept(GuideView guideView);
    void apply(Scene scene);

}
