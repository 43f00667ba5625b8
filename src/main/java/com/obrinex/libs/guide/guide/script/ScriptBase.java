/*
 * Base for guide scripts whose attachViews removes each view returned by getViews from the
 * manager, so those views are gone from its list before the next script starts.
 */
package com.obrinex.libs.guide.guide.script;

import android.app.Activity;

import com.obrinex.libs.guide.guide.scene.view.SceneView;

public abstract class ScriptBase implements GuideScript {
  public interface Starter {
    void run(Activity activity, GuideManager manager);
  }

  @Override
  public void attachViews(GuideManager manager) {
    if (getViews() != null && getViews().length > 0) {
      for(SceneView v : getViews()) {
        manager.removeGuide(v);
      }
    }

  }
}
