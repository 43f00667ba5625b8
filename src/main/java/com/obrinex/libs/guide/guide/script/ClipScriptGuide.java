/*
 * A ScriptGuide whose mask is a ClipGuideMask. Guides implementing Clippable are handed to the
 * mask instead of being added as child views, and clearing between scripts also drops them from
 * the mask.
 */
package com.obrinex.libs.guide.guide.script;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.guide.scene.mask.ClipGuideMask;
import com.obrinex.libs.guide.guide.scene.view.Clippable;
import com.obrinex.libs.guide.guide.scene.view.SceneView;

public class ClipScriptGuide extends ScriptGuide {
  protected final static String TAG = "e";
  protected ClipGuideMask clipMask;
  public ClipScriptGuide(Activity context, Callback2 callback) {
    super(context, callback);
    // createMask runs inside the super constructor and returns a ClipGuideMask here, so this cast
    // holds.
    clipMask = (ClipGuideMask) maskLayout;
  }

  @Override
  protected void addGuideView(SceneView guide) {
    if (guide == null) {
      return;
    }
    if (guide instanceof Clippable) {
      clipMask.addClippable((Clippable) guide);
    } else {
      maskLayout.addView(guide.getView(), guide.getLayoutParams());
    }
  }

  @Override
  protected FrameLayout createMask(final Activity context) {
    ClipGuideMask mask = new ClipGuideMask(context);
    mask.setClickable(true);
    return mask;
  }

  @Override
  protected void clearViews() {
    super.clearViews();
    // Clippables are not child views, so super.clearViews does not remove them.
    clipMask.clearClippables();
  }
}
