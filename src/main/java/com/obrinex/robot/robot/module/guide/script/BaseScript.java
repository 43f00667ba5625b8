/*
 * Gives scripts a default removeScenes that takes each of the script's own scenes out of the
 * shared manager, doing nothing when getScenes returns null or an empty array, plus a starter
 * callback type.
 */
package com.obrinex.robot.robot.module.guide.script;

import android.app.Activity;

import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;

public abstract class BaseScript implements Script {
    @Override
    public void removeScenes(GuideSceneManager scene) {
        if(getScenes() != null && getScenes().length > 0) {
            for (SceneItem sceneView : getScenes()) {
                scene.removeScene(sceneView);
            }
        }
    }

    public interface ScriptStarter {
        void start(Activity activity, GuideSceneManager scene);
    }

}
