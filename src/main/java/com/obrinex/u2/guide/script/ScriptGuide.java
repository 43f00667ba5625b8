package com.obrinex.u2.guide.script;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.obrinex.u2.module.guide.scene.view.GuideScene;

import java.util.ArrayList;
import java.util.List;

/**
 * Script Guide. You can use script guide like a story show. You can add many steps and run a
 * script.
 */
public class ScriptGuide {
  final static String TAG = "f";
  protected FrameLayout parentLayout;
  protected FrameLayout maskLayout;
  protected List<ScriptStep> steps;
  protected SceneGroup scene;
  protected Activity activity;

  protected ScriptFinishListener listener;
  protected boolean running;

  /** Construct. */
  private ScriptGuide(Activity activity, FrameLayout layout, ScriptFinishListener listener) {
    // createMaskLayout is overridable and runs inside this constructor, before any subclass field
    // is initialised.
    if (layout == null || activity == null) {
      throw new IllegalArgumentException(
          "=== ScriptGuide parameters parentLayout context not null ===");
    }

    this.activity = activity;
    this.listener = listener;
    parentLayout = layout;
    scene = new SceneGroup();
    steps = new ArrayList<ScriptStep>();

    maskLayout = createMaskLayout(activity);
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    layout.addView(maskLayout, params);
  }

  /** Construct with decor layout. */
  public ScriptGuide(Activity activity, ScriptFinishListener listener) {
    this(activity, (FrameLayout) activity.getWindow().getDecorView(), listener);
  }

  /** Get default mask color. */
  protected String defaultMaskColor() {
    // ARGB string: alpha 0x99 (153 of 255) over black.
    return "#99000000";
  }

  /**
   * Start show guide scene.
   * 开始显示指南场景。
   * */
  public void start() {
    if (steps.size() == 0) {
      return;
    }
    ScriptStep step = null;
    if (!isRunning()) {
      running = true;
      if (maskLayout.getParent() == null) {
        parentLayout.addView(maskLayout, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      }
    }
    // Always runs the head of the list; nextStep removes finished steps from the front.
    step = steps.get(0);
    step.start(activity, scene);

    // A step that leaves the group empty is passed over at once. Consecutive empty steps recurse
    // through nextStep, each removing one step.
    if (scene.getViews().size() == 0) {
      nextStep();
      return;
    }

    for (GuideScene view : scene.getViews()) {
      view.attachClickListener();
      addViewToMask(view);
      view.hide();
    }
    scene.play();
  }

  /** Use next ScriptStep to refresh this SceneGroup.
   * 使用下一个ScriptStep刷新此SceneGroup。
   * */
  public void nextStep() {
    if (steps.size() == 0) {
      return;
    }
    // applyTo must run while the step is still at index 0, before it is removed.
    steps.get(0).applyTo(scene);
    steps.remove(0);
    if (steps.size() == 0) {
      // Last step: views are shown again and the mask is detached from parentLayout. The next
      // start attaches it again.
      for (GuideScene view : scene.getViews()) {
        view.show();
      }
      maskLayout.removeAllViews();
      parentLayout.removeView(maskLayout);
      scene.clearViews();
      running = false;
      if (listener != null) {
        listener.onFinish();
      }
    } else {
      // Clears the previous step's mask contents before start() adds the remaining views of the
      // group.
      clearMaskViews();
      start();
    }
  }

  /** Add a step to script.
   * 向脚本添加一个步骤。
   * */
  public void addStep(ScriptStep s) {
    steps.add(s);
  }

  /** Add scene view to mask layout.
   * 为蒙版布局添加场景视图。
   * */
  protected void addViewToMask(GuideScene view) {
    if (view == null) {
      return;
    }
    maskLayout.addView(view.getView(), view.getLayoutParams());
  }

  /** Create a mask layout. */
  protected FrameLayout createMaskLayout(Activity activity) {
    FrameLayout layout = new FrameLayout(activity);
    layout.setClickable(true);
    layout.setBackgroundColor(Color.parseColor(defaultMaskColor()));
    return layout;
  }

  public boolean isRunning() {
    return running;
  }

  protected void clearMaskViews() {
    maskLayout.removeAllViews();
  }

  /** Set mask layer color. */
  public void setMaskColor(String color) {
    maskLayout.setBackgroundColor(Color.parseColor(color));
  }

  /** User can add a listener to know script guide finished and release. */
  public interface ScriptFinishListener {
    void onFinish();
  }
}
