/*
 * Contract for one step of a guide: start fills the GuideManager, getViews returns the step's
 * views, and attachViews is called when the step ends.
 */
package com.obrinex.libs.guide.guide.script;

import android.app.Activity;

import com.obrinex.libs.guide.guide.scene.view.SceneView;

public interface GuideScript {
  void start(Activity activity, GuideManager manager);
  SceneView[] getViews();
  void attachViews(GuideManager manager);
}
