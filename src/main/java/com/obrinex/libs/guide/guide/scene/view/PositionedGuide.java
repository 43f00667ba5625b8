/*
 * Base for guides placed by an absolute pixel region. insertView sets x and replaceView sets y
 * from a dp offset, measured either from a screen edge or from a previous guide, and onReset turns
 * the region into FrameLayout params with left and top margins. A previous guide that is a
 * TextGuide is treated the same as having none.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.guide.scene.Scene;

public abstract class PositionedGuide<T extends View> extends BaseSceneView implements SceneViewCallback {

  public PositionedGuide(Scene scene, boolean isOverLay) {
    super(scene, null, isOverLay);
  }
  @Override
  public void onReset() {
    layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
    layoutParams.setMargins(region.x, region.y, 0, 0);
  }

  // Places this view horizontally, beside preViwe or against a screen edge
  @Override
  public void insertView(int x, boolean top, SceneView preViwe) {
    int s = dpToPx(x);
    if (top) {
      if (preViwe == null || preViwe instanceof TextGuide) {
        region.x = s;
      } else {
        region.x = preViwe.getRegion().x + preViwe.getRegion().width + s;
      }
    } else {
      if (preViwe == null || preViwe instanceof TextGuide) {
        // With no neighbour, the offset is measured from the right screen edge: screenWidth 1080,
        // an offset of 30 px and a width of 200 give x = 850.
        region.x = BaseSceneView.screenWidth - s - region.width;
      } else {
        // Places this view to the left of preViwe, with its right edge s pixels before preViwe's
        // x.
        region.x = preViwe.getRegion().x - s - region.width;
      }
    }
  }

  @Override
  public void onViewAdded(SceneView preView) {
    if (preView != null) {
      // Centers this view vertically on preView: a previous y of 100 and height of 80 with an own
      // height of 40 give y = 120.
      region.y = preView.getRegion().y + preView.getRegion().height / 2 - region.height / 2;
    }
  }

  @Override
  public void onViewRemoved(SceneView preView) {
    if (preView != null) {
      // Centers this view horizontally on preView, in the same way as the vertical case above.
      region.x = preView.getRegion().x + preView.getRegion().width/2 - region.width / 2;
    }
  }

  // Places this view vertically, beside preViwe or against a screen edge
  @Override
  public void replaceView(int y, boolean top, SceneView preViwe) {
    int s = dpToPx(y);
    if (top) {
      if (preViwe == null || preViwe instanceof TextGuide) {
        region.y = s;
      } else {
        region.y = preViwe.getRegion().y + preViwe.getRegion().height + s;
      }
    } else {
      if (preViwe == null || preViwe instanceof TextGuide) {
        region.y = BaseSceneView.screenHeight - s - region.height;
      } else {
        // Places this view above preViwe, with its bottom edge s pixels above preViwe's top.
        region.y = preViwe.getRegion().y - region.height - s;
      }
    }
  }
}
