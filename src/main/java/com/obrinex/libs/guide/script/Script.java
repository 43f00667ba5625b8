/*
 * One guide step: attach gets the activity and the shared scene, and detach runs when the step
 * ends.
 */
package com.obrinex.libs.guide.script;

import android.app.Activity;

import com.obrinex.libs.guide.guide.scene.view.GuideView;

public interface Script {

    public GuideView[] getViews();
    public void attach(Activity activity, ScriptScene scene);
    public void detach(ScriptScene scene);

}
