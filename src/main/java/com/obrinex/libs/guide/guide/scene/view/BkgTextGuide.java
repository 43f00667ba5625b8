/*
 * A text guide whose text view draws a background around its content. It reuses TextGuide
 * positioning, but on reset it rewrites the text padding so that the edge of the background, not
 * the text, lands where the gravity and padding fields place it.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.guide.scene.Scene;
import com.obrinex.libs.guide.guide.view.FitBkgTextView;

public class BkgTextGuide extends TextGuide {
  FitBkgTextView bkgTextView;

  @Override
  public void onReset() {
    // super.onReset sets the layout params and gravity first, and the setPadding at the end
    // replaces whatever padding TextGuide applied. For example, a paddingLeft of 40 with a content
    // padding of 10 gives a left padding of 30. With centered gravity on both axes, all four
    // values stay 0.
    super.onReset();
    // Compensate the text padding for the background drawn around the content
    int left = 0, right = 0, top = 0, bottom = 0;
    if (horizontalGravity == Gravity.LEFT) {
      left = paddingLeft - (int) bkgTextView.getContentPadding();
      right = 0;
    } else if (horizontalGravity == Gravity.RIGHT) {
      right = paddingRight - (int) bkgTextView.getContentPadding();
      left = 0;
    }

    if (verticalGravity == Gravity.TOP) {
      top = (int) bkgTextView.getContentPadding();
      bottom = 0;
    } else if (verticalGravity == Gravity.BOTTOM) {
      bottom = (int) bkgTextView.getContentPadding();
      top = 0;
    }
    textView.setPadding(left, top, right, bottom);
  }

  public BkgTextGuide(Scene scene, boolean isOverLay) {
    super(scene, isOverLay);
  }


  public BkgTextGuide(Activity context, Scene scene, boolean isOverLay, int height) {
    super(scene, isOverLay);
    // Both fields hold the same view, so TextGuide code acting on textView also styles the
    // background view.
    textView = bkgTextView = new FitBkgTextView(context);
    verticalGravity = Gravity.CENTER_VERTICAL;
    horizontalGravity = Gravity.CENTER_HORIZONTAL;

    BaseSceneView.initScreenMetrics(context);
    int rHeight = BaseSceneView.dpToPx(height);
    bkgTextView.setBkgRadius(BaseSceneView.dpToPx(5));
    bkgTextView.setBkgPadding(dpToPx(5));
    region = new LayoutBounds(0, 0, FrameLayout.LayoutParams.MATCH_PARENT, rHeight);
  }
}
