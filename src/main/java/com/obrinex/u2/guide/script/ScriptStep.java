package com.obrinex.u2.guide.script;

import android.app.Activity;

import com.obrinex.u2.module.guide.scene.view.GuideScene;

/** Script step represents one action in the guide script. */
public interface ScriptStep {
  /** Apply this step to scene. */
  void applyTo(SceneGroup scene);

  /** Start this step to run. */
  void start(Activity activity, SceneGroup scene);

  /**
   * May return null; BaseScriptStep treats null like an empty array.
   */
  GuideScene[] getViews();
}
