/*
 * A full-width TextView guide placed by gravity and padding rather than by region x. insertView
 * chooses left or right alignment and a pixel padding, replaceView sets the top margin through
 * region.y together with the vertical gravity, and onReset applies both to the layout params and
 * to the view. Gravity stays centered on both axes until these are called.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.libs.guide.guide.scene.Scene;

public class TextGuide extends PositionedGuide<TextView> {
  protected TextView textView;
  protected int verticalGravity;
  protected int horizontalGravity;
  protected int paddingLeft, paddingRight;
  public TextGuide(Scene scene, boolean isOverLay) {
    super(scene, isOverLay);
  }

  @Override
  public TextView getView() {
    return textView;
  }

  public void setTextSize(int textSize) {
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
  }

  @Override
  public void onReset() {
    // Only region.y is used as a margin; the horizontal place comes from gravity and padding.
    layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
    ((FrameLayout.LayoutParams) layoutParams).setMargins(0, region.y, 0, 0);
    // With centered horizontal gravity, the view's padding is left as it was.
    if (horizontalGravity == Gravity.LEFT) {
      textView.setPadding(paddingLeft, 0, 0, 0);
    } else if (horizontalGravity == Gravity.RIGHT) {
      textView.setPadding(0, 0, paddingRight, 0);
    }
    // The horizontal and vertical flags combine into one gravity value.
    textView.setGravity(horizontalGravity | verticalGravity);
  }

  @Override
  public void insertView(int x, boolean left, SceneView preViwe) {
     int s = dpToPx(x);
     if (left) {
       horizontalGravity = Gravity.LEFT;
       if (preViwe == null || preViwe instanceof TextGuide) {
         paddingLeft = s;
       } else {
         // Padding equal to preViwe's right edge plus s starts the text s pixels to the right of
         // that view.
         paddingLeft = preViwe.getRegion().x + preViwe.getRegion().width + s;
       }
     } else {
       horizontalGravity = Gravity.RIGHT;
       if (preViwe == null || preViwe instanceof TextGuide) {
         paddingRight = s;
       } else {
         // Example: screenWidth 1080, a preViwe x of 800 and s of 20 give a padding of 300, so the
         // text ends 20 px left of preViwe.
         paddingRight = screenWidth - preViwe.getRegion().x + s;
       }
     }
  }

  /**
   * Shares textView, region and layout params, and copies gravity and padding.
   */
  @Override
  public SceneView copyFor(Scene scene, boolean isOverLay) {
    TextGuide guide = new TextGuide(scene, isOverLay);
    guide.textView = textView;
    guide.region = region;
    guide.layoutParams = layoutParams;
    guide.verticalGravity = verticalGravity;
    guide.horizontalGravity = horizontalGravity;
    guide.paddingLeft = paddingLeft;
    guide.paddingRight = paddingRight;
    return guide;
  }

  @Override
  public void replaceView(int y, boolean top, SceneView preViwe) {
    // super sets region.y, and the vertical gravity then keeps the text against the same edge that
    // the offset was measured from.
    super.replaceView(y, top, preViwe);
    if (top) {
      verticalGravity = Gravity.TOP;
    } else {
      verticalGravity = Gravity.BOTTOM;
    }
  }

  public TextGuide(Activity context, Scene scene, boolean isOverLay, int height) {
    super(scene, isOverLay);
    textView = new TextView(context);
    verticalGravity = Gravity.CENTER_VERTICAL;
    horizontalGravity = Gravity.CENTER_HORIZONTAL;

    BaseSceneView.initScreenMetrics(context);
    int rHeight = BaseSceneView.dpToPx(height);
    // Height is converted from dp, while width fills the parent.
    region = new LayoutBounds(0, 0, FrameLayout.LayoutParams.MATCH_PARENT, rHeight);
  }
}
