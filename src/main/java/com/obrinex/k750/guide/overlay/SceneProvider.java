package com.obrinex.k750.guide.overlay;

import android.app.Activity;

import com.obrinex.k750.module.guide.scene.view.GuideItem;

/**
 * One step of a ScriptGuide. start fills the root collector, and attachScenes runs when the guide
 * moves past this step.
 */
public interface SceneProvider {

    /**
     * set up the scenes of this step.
     * @param activity context
     * @param sceneGroup the root scene collector
     */
    void start(Activity activity, SceneCollector sceneGroup);

    /**
     * clean up the scene of this step to prepare for the next step
     * @param sceneGroup the parent scene of this step
     */
    void attachScenes(SceneCollector sceneGroup);


    /**
     * get the specific scenes for this step
     * @return guide scenes
     */
    GuideItem[] getScenes();
}
