/*
 * A full-width text scene item that keeps its frame at the left edge and places its text inside
 * the frame through gravity and padding, instead of moving the frame sideways. Vertical placement
 * comes from the base class, while horizontal placement only records gravity and padding.
 * clearItems applies all of these to the view, so it must run after the placement calls and needs
 * a non-null view.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.robot.robot.module.guide.scene.Scene;

public class TextSceneView extends BaseSceneView<TextView>{
    protected TextView view;
    protected int gravityVertical;
    protected int gravityHorizontal;
    protected int paddingLeft;
    protected int paddingRight;

    public TextSceneView(Scene scene, boolean allowClickHomeScene) {
        super(scene, allowClickHomeScene);
    }

    @Override
    public TextView getView() {
        return view;
    }

    public void setTextSize(int sizeDp) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeDp);
    }

    @Override
    public void clearItems() {
        layoutParams = new FrameLayout.LayoutParams(region.width,region.height);
        // The left margin is always zero because the frame spans the parent; only the vertical
        // offset comes from region.
        layoutParams.setMargins(0,region.y,0,0);
        // Every side but the aligned one gets zero padding; centred horizontal gravity leaves the
        // existing padding untouched.
        if (gravityHorizontal == Gravity.LEFT) {
            view.setPadding(paddingLeft, 0, 0, 0);
        } else if (gravityHorizontal == Gravity.RIGHT){
            view.setPadding(0, 0, paddingRight, 0);
        }
        view.setGravity(gravityHorizontal|gravityVertical);
    }

    @Override
    public void showItem(int marginDp, boolean alignBottom, SceneItem item) {
        super.showItem(marginDp, alignBottom, item);
        // The text hugs the frame's top when placed below the anchor and its bottom when placed
        // above it.
        gravityVertical = alignBottom ? Gravity.TOP : Gravity.BOTTOM;
    }

    @Override
    public void updateItem(int marginDp, boolean alignLeft, SceneItem item) {
        int margin = dpToPx(marginDp);
        if (alignLeft) {
            gravityHorizontal = Gravity.LEFT;
            if (item == null || item instanceof TextSceneView) {
                paddingLeft = margin;
            } else {
                paddingLeft = item.getRegion().x + item.getRegion().width + margin;
            }
        } else {
            gravityHorizontal = Gravity.RIGHT;
            if (item == null || item instanceof TextSceneView) {
                paddingRight = margin;
            } else {
                // Keeps the text's right end margin pixels left of the anchor: screen width 1080,
                // anchor x 700 and margin 20 give padding 400.
                paddingRight = screenWidth - item.getRegion().x + margin;
            }
        }
    }

    @Override
    public SceneItem copy(Scene scene, boolean allowClickHomeScene) {
        TextSceneView clone = new TextSceneView(scene, allowClickHomeScene);
        // View, region, layout params, gravity and padding carry over.
        clone.view = view;
        clone.region = this.region;
        clone.layoutParams = this.layoutParams;
        clone.gravityVertical = this.gravityVertical;
        clone.gravityHorizontal = this.gravityHorizontal;
        clone.paddingLeft = this.paddingLeft;
        clone.paddingRight = this.paddingRight;
        return clone;
    }

    public TextSceneView(Activity activity, Scene scene, boolean allowClickHomeScene, int defaultHeightDp) {
        super(scene, allowClickHomeScene);
        view = new TextView(activity);
        gravityVertical = Gravity.CENTER_VERTICAL;
        gravityHorizontal = Gravity.CENTER_HORIZONTAL;
        initScreenMetrics(activity);
        int height = dpToPx(defaultHeightDp);
        // Width is MATCH_PARENT, so region.width holds that constant rather than a pixel count.
        region = new SceneRect(0, 0, FrameLayout.LayoutParams.MATCH_PARENT, height);

    }
}
