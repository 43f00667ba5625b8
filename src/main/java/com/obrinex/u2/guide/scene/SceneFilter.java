package com.obrinex.u2.guide.scene;

import com.obrinex.u2.module.guide.scene.view.GuideScene;

/** Classify clicks of views in Scene. */
public interface SceneFilter {
  /**
   * Consulted per view. It is attached through setClickHandler in Scene and SceneGroup.
   */
  boolean accept(GuideScene v);

  void onSceneDone(Scene guideScene);
}
