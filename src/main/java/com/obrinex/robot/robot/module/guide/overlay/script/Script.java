package com.obrinex.robot.robot.module.guide.overlay.script;

import android.app.Activity;

import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;

/**
 * One unit in ScriptGuide's queue. attach fills the shared ViewSteps, and detachScenes takes those
 * scenes out again.
 */
public interface Script {
    /**
     * attaches this script's scenes to the given scene set
     */
    void attach(Activity activity, ViewSteps sceneSet);

    void detachScenes(ViewSteps sceneSet);

    GuideScene[] getScenes();
}
