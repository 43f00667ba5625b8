/*
 * Base for scripts whose detach removes each view listed by getViews from the shared scene;
 * subclasses supply getViews and attach.
 */
package com.obrinex.libs.guide.script;

import android.app.Activity;

import com.obrinex.libs.guide.guide.scene.view.GuideView;

public abstract class BaseScript implements Script {

    public interface StartListener {
        public void onAttach(Activity activity, ScriptScene scene);
    }

    @Override
    public void detach(ScriptScene scene) {
        if(getViews() != null && getViews().length > 0)
            for(GuideView v : getViews())
                scene.removeView(v);
    }

}
