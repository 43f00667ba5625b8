/*
 * Callbacks from guide scenes: handleView receives a guide view and returns a boolean, and
 * onSceneFinished reports a finished scene.
 */
package com.obrinex.u2.module.guide.scene;

import com.obrinex.u2.module.guide.scene.view.GuideView;

public interface SceneListener {

    boolean handleView(GuideView view);


    /**
     * A GuideScene has been finished
     *
     */
    void onSceneFinished(GuideScene scene);

}
