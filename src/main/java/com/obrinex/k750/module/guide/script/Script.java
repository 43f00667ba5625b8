/*
 * Contract for one guide step: start shows its elements through the scene manager, getViews
 * returns them, and release takes them away again.
 */
package com.obrinex.k750.module.guide.script;

import android.app.Activity;

import com.obrinex.k750.module.guide.scene.view.GuideElement;

public interface Script {

    void start(Activity context, SceneManager sceneManager);

    GuideElement[] getViews();

    void release(SceneManager sceneManager);
}
