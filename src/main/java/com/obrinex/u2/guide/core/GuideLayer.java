/*
 * Shows a chain of scenes on a clickable, full-size overlay that is added to the given parent
 * layout, one scene at a time. addScene makes each newly added scene the parent of the one before
 * it. start plays the first scene, and each onSceneFinished call moves on to the parent, until the
 * last added, parentless scene ends the run and notifies the FinishListener. Each play is posted
 * to a Handler with a 500 ms delay; destroy drops pending posts, restores the views and detaches
 * the overlay.
 */
package com.obrinex.u2.guide.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.widget.FrameLayout;

import com.obrinex.u2.guide.scene.Scene;
import com.obrinex.u2.module.guide.scene.view.GuideScene;

import java.util.ArrayList;
import java.util.List;

/** Guide layer. */
public class GuideLayer {
  static final String TAG = "a";
  protected FrameLayout parentLayout;
  protected FrameLayout maskLayout;
  protected List<Scene> scenes;
  protected Scene currentScene;
  protected Handler handler;

  protected FinishListener listener;
  protected boolean running;

  /** Construct. */
  private GuideLayer(Activity activity, FrameLayout layout, FinishListener listener) {
    if (layout == null || activity == null) {
      throw new IllegalArgumentException("=== Guide parameters parentLayout context not null ===");
    }
    this.listener = listener;
    parentLayout = layout;
    scenes = new ArrayList<Scene>();
    handler = new Handler();

    maskLayout = new FrameLayout(activity);
    // A clickable overlay consumes touches, so the screen below does not react while the guide is
    // shown.
    maskLayout.setClickable(true);
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    // Color.parseColor reads the #AARRGGBB form and throws IllegalArgumentException on a string it
    // cannot parse; subclasses can override defaultMaskColor.
    maskLayout.setBackgroundColor(Color.parseColor(defaultMaskColor()));
    layout.addView(maskLayout, params);
  }

  /** Construct with decor layout. */
  public GuideLayer(Activity activity, FinishListener listener) {
    // The cast requires the window's decor view to be a FrameLayout, or a ClassCastException is
    // thrown.
    this(activity, (FrameLayout) activity.getWindow().getDecorView(), listener);
  }

  /** Get default mask color. */
  protected String defaultMaskColor() {
    return "#cc000000";
  }

  /** Start show guide scene. */
  public void start() {
    // With no scenes, start does nothing and running stays false.
    if (scenes.size() == 0) {
      return;
    }
    playScene(scenes.get(0));
  }

  /** Play the target scene. */
  public void playScene(final Scene scene) {
    if (!running) {
      running = true;
    }

    // The null and empty checks run inside the posted task, 500 ms later, so the scene's contents
    // at that moment decide what is shown.
    handler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            if (scene == null || scene.getViews().size() == 0) {
              return;
            }
            removeCurrentViews();
            currentScene = scene;
            for (GuideScene view : scene.getViews()) {
              view.attachClickListener();
              addSceneView(view);
              view.hide();
            }
            scene.play();
          }
        },
        500);
  }

  /** Notify scene finished. */
  public void onSceneFinished(Scene scene) {
    if (scene.isRoot()) {
      running = false;
      if (listener != null) {
        listener.onFinish();
      }
    } else {
      playScene(scene.getParent());
    }
  }

  /** Add a scene. */
  public void addScene(Scene scene) {
    // Example: with scenes A and B already added, adding C gives C priority 2 (if it had none) and
    // makes C the parent of B, so B finishing plays C.
    int priority = scenes.size();
    if (scene.getPriority() < 0) {
      scene.setPriority(priority);
    }
    if (scenes.size() > 0) {
      scenes.get(priority - 1).setParent(scene);
    }
    scenes.add(scene);
  }

  /** Add scene view to mask layout. */
  protected void addSceneView(GuideScene view) {
    if (view == null) {
      return;
    }
    maskLayout.addView(view.getView(), view.getLayoutParams());
  }

  /** Remove all scene views. */
  public void removeCurrentViews() {
    if (currentScene != null) {
      for (GuideScene view : currentScene.getViews()) {
        view.show();
      }
    }
    maskLayout.removeAllViews();
  }

  /** Remove the mask layout and clear all scenes. */
  public void destroy() {
    // Pending playScene tasks are dropped first so none can add views after the overlay is gone.
    handler.removeCallbacksAndMessages(null);
    running = false;
    removeCurrentViews();
    parentLayout.removeView(maskLayout);
    scenes.clear();
  }

  public boolean isRunning() {
    return running;
  }

  /** Remove scene view. */
  public void removeSceneView(GuideScene view) {
    if (view != null) {
      view.show();
      maskLayout.removeView(view.getView());
    }
  }

  /** Set mask layer color. */
  public void setMaskColor(String color) {
    maskLayout.setBackgroundColor(Color.parseColor(color));
  }

  /** User can add a listener to know guide layer is finished. */
  public interface FinishListener {
    void onFinish();
  }
}
