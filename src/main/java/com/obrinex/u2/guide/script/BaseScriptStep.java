/*
 * Default applyTo for steps: each view from getViews is removed from the scene through
 * SceneGroup.removeView, which also calls show on it; a null or empty array changes nothing.
 */
package com.obrinex.u2.guide.script;

import android.app.Activity;

import com.obrinex.u2.module.guide.scene.view.GuideScene;

/** Base script step for common behavior. */
public abstract class BaseScriptStep implements ScriptStep {

  @Override
  public void applyTo(SceneGroup scene) {
    if (getViews() == null || getViews().length <= 0) {
      return;
    }
    for (GuideScene guideScene : getViews()) {
      scene.removeView(guideScene);
    }
  }

  public interface StepAction {
    void run(Activity activity, SceneGroup scene);
  }
}
