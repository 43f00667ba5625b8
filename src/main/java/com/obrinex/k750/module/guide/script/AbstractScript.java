/*
 * Gives scripts a default release that removes each of their elements from the scene manager, and
 * declares a callback type for starting a script with an activity and a manager.
 */
package com.obrinex.k750.module.guide.script;

import android.app.Activity;

import com.obrinex.k750.module.guide.scene.view.GuideElement;

public abstract class AbstractScript implements Script {

    @Override
    public void release(SceneManager sceneManager) {
        // A null or empty element array removes nothing.
        if(getViews() != null && getViews().length > 0) {
            GuideElement[] array = getViews();
            for (GuideElement v : array) {
                sceneManager.removeView(v);
            }
        }
    }

    public interface ScriptStarter {
        void run(Activity context, SceneManager sceneManager);
    }
}
