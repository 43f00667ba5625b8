/*
 * Base for guide scripts that removes each view from getViews out of the scene manager; a null or
 * empty array removes nothing.
 */
package com.obrinex.u2.module.guide.script;

import android.app.Activity;

import com.obrinex.u2.module.guide.scene.view.GuideView;

public abstract class AbstractGuideScript implements GuideScript{

    @Override
    public void removeViews(GuideSceneManager manager) {
        if (getViews() != null && getViews().length > 0) {
            for (GuideView v : getViews()) {
                manager.removeScene(v);
            }
        }
    }

    public interface ScriptStarter {
        void perform(Activity activity, GuideSceneManager manager);
    }
}
