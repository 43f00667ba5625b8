/*
 * Shows a single ImageView as a guide. The constructor converts a dp size to pixels and stores it
 * as a region at the origin, and PositionedGuide later turns that region into layout params.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrinex.libs.guide.guide.scene.Scene;

public class ImageGuide extends PositionedGuide<ImageView> {
  protected ImageView image;

  public ImageGuide(Scene scene, boolean isOverLay) {
    super(scene, isOverLay);
  }

  @Override
  public ImageView getView() {
    return image;
  }

  public void setImage(ImageView image) {
    this.image = image;
  }

  @Override
  public SceneView copyFor(Scene scene, boolean isOverLay) {
    // The copy shares the same image view, region and layout params objects, so moving one guide's
    // region also moves the other's.
    ImageGuide guide = new ImageGuide(scene, isOverLay);
    guide.image = image;
    guide.region = region;
    guide.layoutParams = layoutParams;
    return guide;
  }

  public ImageGuide(Activity context, Scene scene, boolean isOverLay, int w, int h) {
    super(scene, isOverLay);
    image = new ImageView(context);
    BaseSceneView.initScreenMetrics(context);
    // A size of -1 means fill the parent rather than a dp size; for example, w = -1 gives
    // MATCH_PARENT.
    int rWidth = w == -1?FrameLayout.LayoutParams.MATCH_PARENT:BaseSceneView.dpToPx(w);
    int rHeight = h == -1?FrameLayout.LayoutParams.MATCH_PARENT: BaseSceneView.dpToPx(h);

    region = new LayoutBounds(0, 0, rWidth, rHeight);
  }
}
