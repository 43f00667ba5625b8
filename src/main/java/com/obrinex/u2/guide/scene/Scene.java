package com.obrinex.u2.guide.scene;

import android.app.Activity;
import android.view.View;

import com.obrinex.u2.module.guide.scene.view.BitmapSnapshotGuide;
import com.obrinex.u2.module.guide.scene.view.GuideScene;
import com.obrinex.u2.module.guide.scene.view.ScreenshotGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene is a wrapper class to handle a group of guide scene views. It can play just one view. Or
 * can play any guide scene like a scenario. Scene manage views to show and hide. If a scene is root
 * scene, doesn't have parent, when scene is finish playing, the GuideLayer will end the UI guide.
 * GuideLayer manage scenes to run one by one. You can use multi views.
 */
public class Scene {
  final static String TAG = "b";
  protected List<GuideScene> views;
  protected Scene parentScene;
  /**
   * -1 means unset. GuideLayer.addScene replaces any negative priority with the scene's insertion
   * index.
   */
  protected int priority = -1;

  public Scene() {
    views = new ArrayList<GuideScene>();
  }

  public Scene(int priority) {
    this();
    this.priority = priority;
  }

  /**
   * No-op hook. GuideLayer and ScriptGuide call it only after every view is added to the mask and
   * hidden.
   */
  public void play() {}

  /**
   * Create a snapshot GuideScene.
   * 创建一个快照GuideScene。
   */
  public GuideScene createView(Activity activity, View target) {
    target.getVisibility();
    GuideScene view = new ScreenshotGuide(activity, this, target, false);
    view.setClickHandler(null);
    views.add(view);
    return view;
  }

  /**
   * Create a view snapshot bitmap scene.
   * 创建一个视图快照位图场景。
   */
  public GuideScene createViewWithFilter(
      Activity activity, View target, boolean horizontal, SceneFilter filter) {
    target.getVisibility();
    GuideScene view = new BitmapSnapshotGuide(activity, this, target, horizontal);
    view.setClickHandler(filter);
    views.add(view);
    return view;
  }

  public void attachView(GuideScene view, SceneFilter filter) {
    view.setClickHandler(filter);
    views.add(view);
  }

  public Scene getParent() {
    return parentScene;
  }

  public int getPriority() {
    return priority;
  }

  /**
   * Returns the live list, so callers that modify it change this scene.
   */
  public List<GuideScene> getViews() {
    return views;
  }

  public boolean isRoot() {
    return getParent() == null;
  }

  public void setParent(Scene parent) {
    this.parentScene = parent;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }
}
