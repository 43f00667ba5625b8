/*
 * Variant of ScriptGuide whose mask is a ClipGuideMask. Highlightable views are registered with
 * the mask as guides instead of being added as child views, and clearing the mask drops both
 * children and guides.
 */
package com.obrinex.u2.guide.script;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrinex.u2.module.guide.scene.mask.ClipGuideMask;
import com.obrinex.u2.module.guide.scene.view.GuideScene;
import com.obrinex.u2.module.guide.scene.view.Highlightable;

/** Clip mask version of script guide. */
public class ClipGuideScript extends ScriptGuide {
  protected static final String TAG42 = "e";
  protected ClipGuideMask clipMask;

  public ClipGuideScript(Activity activity, ScriptGuide.ScriptFinishListener listener) {
    super(activity, listener);
    // createMaskLayout runs inside the superclass constructor, so maskLayout already holds the
    // ClipGuideMask made below when this cast runs.
    clipMask = (ClipGuideMask) maskLayout;
  }

  @Override
  protected void addViewToMask(GuideScene view) {
    if (view == null) {
      return;
    }
    if (view instanceof Highlightable) {
      clipMask.addGuide((Highlightable) view);
    } else {
      maskLayout.addView(view.getView(), view.getLayoutParams());
    }
  }

  @Override
  protected FrameLayout createMaskLayout(Activity activity) {
    FrameLayout mask = new ClipGuideMask(activity);
    mask.setClickable(true);
    return mask;
  }

  @Override
  protected void clearMaskViews() {
    super.clearMaskViews();
    clipMask.clearGuides();
  }
}
