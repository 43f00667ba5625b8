/*
 * One step of a ScriptGuide, started against the shared scene manager and later cleaned up by
 * removeViews.
 */
package com.obrinex.u2.module.guide.script;

import android.app.Activity;

import com.obrinex.u2.module.guide.scene.view.GuideView;

public interface GuideScript {
    void start(Activity activity, GuideSceneManager manager);

    void removeViews(GuideSceneManager manager);

    GuideView[] getViews();
}
