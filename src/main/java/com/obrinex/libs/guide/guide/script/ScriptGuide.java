/*
 * Runs a queue of guide scripts one at a time over a full-window mask added to the activity's
 * decor view. start asks the first script to fill the GuideManager, then binds clicks, adds each
 * guide's view to the mask and plays animations. next drops that script and lets it take its views
 * out of the manager. It then either starts the following script or, after the last one, detaches
 * the mask, clears the manager and calls the callback.
 */
package com.obrinex.libs.guide.guide.script;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.obrinex.libs.guide.guide.scene.view.SceneView;

public class ScriptGuide {
  static final String TAG = "f";
  public interface Callback2 {
    void onFinish();
  }
  protected GuideManager manager;
  protected boolean running;
  protected List<GuideScript> scripts;
  protected Callback2 callback;
  protected FrameLayout parentLayout;
  protected FrameLayout maskLayout;
  protected Activity activity;
  public ScriptGuide(Activity activity, Callback2 callback) {
    // The decor view is cast to FrameLayout so the mask can be added over the whole window.
    this(activity, (FrameLayout) activity.getWindow().getDecorView(), callback);
  }

  private ScriptGuide(Activity activity, FrameLayout parentLayout, Callback2 callback) {
    if (parentLayout == null || activity == null) {
      throw new IllegalArgumentException("=== ScriptGuide parameters parentLayout context not null ===");
    }
    this.activity = activity;
    this.callback = callback;
    this.parentLayout = parentLayout;
    manager = new GuideManager();
    scripts = new ArrayList<>();
    // createMask is called from this constructor, so a subclass override runs before that
    // subclass's own fields are assigned.
    maskLayout = createMask(activity);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
    // Because the mask is attached here, the first start finds it already has a parent.
    parentLayout.addView(maskLayout, lp);
  }

  public void start() {
    if (scripts.size() == 0) {
      return;
    }
    if (!running) {
      running = true;
      if (maskLayout.getParent() == null) {
        parentLayout.addView(maskLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
      }
    }

    // Only the head of the queue runs; next removes it.
    scripts.get(0).start(activity, manager);

    // A script that adds no guides is skipped at once; next calls start again, so several empty
    // scripts in a row chain through recursion.
    if (manager.getTargets().size() == 0) {
      next();
      return;
    }



    for (SceneView guide : manager.getTargets()) {
      guide.bindClick();
      addGuideView(guide);
      guide.playAnimation();
    }
    manager.onShown();

  }

  public void next() {
    if (scripts.size() == 0) {
      return;
    }

    GuideScript last = scripts.remove(0);


    // The script just removed was the last one, so the whole guide is torn down.
    if (scripts.size() == 0) {

      for (SceneView guide : manager.getTargets()) {
        guide.stopAnimation();
      }
      last.attachViews(manager);
      maskLayout.removeAllViews();
      // The mask is detached here; the next start adds it again.
      parentLayout.removeView(maskLayout);
      manager.clearGuides();
      running = false;
      if (callback != null) {
        callback.onFinish();
      }
    } else {
      last.attachViews(manager);
      // The mask is emptied and reused for the next script, and running stays true.
      clearViews();
      start();

    }

  }

  public void add(GuideScript script) {
    scripts.add(script);
  }

  protected void addGuideView(SceneView guide) {
    if (guide == null) {
      return;
    }
    maskLayout.addView(guide.getView(), guide.getLayoutParams());
  }

  protected String getMaskColor() {
    // An #AARRGGBB string parsed by Color.parseColor in createMask.
    return "#99000000";
  }

  protected FrameLayout createMask(final Activity context) {
    FrameLayout mask = new FrameLayout(context);
    mask.setClickable(true);
    mask.setBackgroundColor(Color.parseColor(getMaskColor()));
    return mask;
  }

  public boolean isRunning() {
    return running;
  }

  protected void clearViews() {
    maskLayout.removeAllViews();
  }

  public void setMaskColor(String color) {
    // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
    maskLayout.setBackgroundColor(Color.parseColor(color));
  }

}
