/*
 * Lets a scene intercept handling, and reports when a group finishes.
 */
package com.obrinex.k750.guide.scene;

import com.obrinex.k750.module.guide.scene.view.GuideItem;

public interface SceneCallback {

    boolean onSceneIntercept(GuideItem scene);

    void onSceneFinished(SceneGroup scenes);
}
