/*
 * Callback interface for scene entry and a per-element boolean intercept query.
 */
package com.obrinex.k750.module.guide.scene;

import com.obrinex.k750.module.guide.scene.view.GuideElement;

public interface SceneListener {

    void onSceneEnter(Scene scene);

    boolean shouldIntercept(GuideElement view);
}
