/*
 * Shows a layout inflated from a resource as a guide and wires a click handler onto one child of
 * it, found by id. A click on that child asks the listener whether the scene should advance, and
 * copies share the inflated layout and the target view.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.libs.guide.guide.scene.Scene;

public class LayoutGuide extends PositionedGuide {
  protected int layoutRes;
  protected int targetId;
  protected RelativeLayout layout;
  protected View target;

  public LayoutGuide(Scene scene, boolean isOverLay) {
    super(scene, isOverLay);
  }

  protected void inflateLayout(Activity context) {
    // The root of the layout resource must be a RelativeLayout or this cast throws. A targetId
    // that is not found leaves target null, so bindClick attaches nothing.
    layout = (RelativeLayout) View.inflate(context, layoutRes, null);
    target = layout.findViewById(targetId);
  }

  @Override
  public View getView() {
    return layout;
  }

  @Override
  public void bindClick() {
    // Without a listener, any earlier handler is removed, so clicks on the target view do nothing.
    if (listener != null && target != null) {
      target.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Clicks are ignored while clickable is false, and the scene advances only when
              // onTargetClick returns true.
              if (!clickable) {
                return;
              }

              if (listener.onTargetClick(LayoutGuide.this)) {
                listener.onNext(scene);
              }
            }
          });
    } else if (target != null) {
      target.setOnClickListener(null);
    }
  }

  @Override
  public SceneView copyFor(Scene scene, boolean isOverLay) {
    LayoutGuide guide = new LayoutGuide(scene, isOverLay);
    guide.layout = layout;
    guide.target = target;
    guide.region = region;
    guide.layoutParams = layoutParams;
    return guide;
  }

  public LayoutGuide(Activity context, Scene scene, boolean isOverLay, int w, int h, int layoutRes, int targetId) {
    super(scene, isOverLay);
    // Both ids are stored before inflateLayout runs, because it reads them.
    this.layoutRes = layoutRes;
    this.targetId = targetId;

    BaseSceneView.initScreenMetrics(context);
    int rWidth = BaseSceneView.dpToPx(w);
    int rHeight = BaseSceneView.dpToPx(h);

    region = new LayoutBounds(0, 0, rWidth, rHeight);
    inflateLayout(context);
  }
}
