/*
 * Base for scripts that supplies detachScenes: every scene from getScenes is removed from the
 * given ViewSteps, which also stops its animation, and a null or empty array does nothing.
 */
package com.obrinex.robot.robot.module.guide.overlay.script;

import android.app.Activity;

import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;

public abstract class AbstractScript implements Script {

    @Override
    public void detachScenes(ViewSteps sceneSet) {
        if (getScenes() == null || getScenes().length <= 0) return;
        for (GuideScene guideScene : getScenes()) {
            sceneSet.removeScene(guideScene);
        }
    }

    public interface AttachCallback {
        void onAttach(Activity activity, ViewSteps sceneSet);
    }
}
