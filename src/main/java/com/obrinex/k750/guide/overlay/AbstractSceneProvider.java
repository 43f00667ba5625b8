/*
 * A base step whose attachScenes removes each of its own scenes from the collector, which stops
 * their animations, once its step ends; subclasses supply getScenes and start.
 */
package com.obrinex.k750.guide.overlay;

import android.app.Activity;

import com.obrinex.k750.module.guide.scene.view.GuideItem;

public abstract class AbstractSceneProvider implements SceneProvider {

    @Override
    public void attachScenes(SceneCollector sceneGroup) {
        if (getScenes() != null && getScenes().length > 0) {
            for (GuideItem guideItem : getScenes()) {
                sceneGroup.removeScene(guideItem);
            }
        }
    }

    public interface ActivityStarter {
        void onPrepare(Activity activity, SceneCollector root);
    }
}
