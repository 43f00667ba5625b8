package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.guide.scene.Scene;

public class PlainGuide extends ColorSceneView {
  protected View view3;

  public PlainGuide(Scene scene, boolean isOverLay) {
    super(scene, isOverLay);
  }


  public PlainGuide(Activity context, Scene scene, boolean isOverLay) {
    // Fills the parent in both width and height.
    super(context, scene, isOverLay, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, 0);
  }
}
