/*
 * Guide text that spans the full frame width, with a height given in dp. Its horizontal position
 * comes from text gravity plus left or right padding, not from region.x. Its vertical position
 * comes from the inherited y placement plus a matching vertical gravity. The positioning calls set
 * fields that updateLayout later applies to the TextView and layout params.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.libs.guide.base.Scene;

public class AnchoredTextScene extends AnchoredScene<TextView> {

    protected TextView textView;

    protected int horizontalGravity;
    protected int verticalGravity;

    protected int paddingLeft;
    protected int paddingRight;

    /**
     * Leaves textView and region unset; copyWith fills them in right after construction, and they
     * must be set before getView or updateLayout is used.
     */
    public AnchoredTextScene(Scene scene, boolean transparentTouch) {
        super(scene, transparentTouch);
    }

    public AnchoredTextScene(Activity activity, Scene scene, boolean transparentTouch, int initHeight) {
        super(scene, transparentTouch);
        textView = new TextView(activity);
        horizontalGravity = Gravity.CENTER_HORIZONTAL;
        verticalGravity = Gravity.CENTER_VERTICAL;
        initScreenMetrics(activity);
        initHeight = dpToPx(initHeight);
        // region.width holds the MATCH_PARENT constant rather than a pixel width. For that reason
        // the positioning code does not use a text scene's region as an anchor edge.
        region = new SceneBounds(0, 0, FrameLayout.LayoutParams.MATCH_PARENT, initHeight);
    }

    @Override
    public TextView getView() {
        return textView;
    }

    public void setTextSize(int textSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    @Override
    public void updateLayout() {
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        // Only the top margin is set, because the view fills the width and horizontal placement
        // comes from padding.
        layoutParams.setMargins(0, region.y, 0, 0);

        // Padding is changed only for LEFT or RIGHT; with the default CENTER_HORIZONTAL any
        // earlier padding stays as it was.
        if(horizontalGravity == Gravity.LEFT) {
            textView.setPadding(paddingLeft, 0, 0, 0);
        } else if(horizontalGravity == Gravity.RIGHT) {
            textView.setPadding(0, 0, paddingRight, 0);
        }
        // Gravity flags are bit masks, so OR-ing them applies the horizontal and vertical choice
        // at once.
        textView.setGravity(horizontalGravity | verticalGravity);
    }

    // Full-width text: horizontal placement is done through gravity and padding
    @Override
    public void addViewAt(int gravity, boolean top, GuideView guideView) {
        gravity = dpToPx(gravity);
        if(top) {
            horizontalGravity = Gravity.LEFT;
            if(guideView == null || guideView instanceof AnchoredTextScene) {
                paddingLeft = gravity;
            } else {
                // Left padding reaches the anchor's right edge plus the gap, so the text starts
                // just right of the anchor.
                paddingLeft = guideView.getRegion().x + guideView.getRegion().width + gravity;
            }
        } else {
            horizontalGravity = Gravity.RIGHT;
            if(guideView == null || guideView instanceof AnchoredTextScene) {
                paddingRight = gravity;
            } else {
                // Example: screenWidth 1080, anchor x 700, gap 16 gives paddingRight 396. The text
                // then ends 16 px left of the anchor's left edge.
                paddingRight = screenWidth - guideView.getRegion().x + gravity;
            }
        }
    }

    @Override
    public GuideView copyWith(Scene scene, boolean transparentTouch) {
        // The copy shares the textView, region and layoutParams objects with this scene, and
        // takes its gravity and padding.
        AnchoredTextScene guideView = new AnchoredTextScene(scene, transparentTouch);
        guideView.textView = textView;
        guideView.region = region;
        guideView.layoutParams = layoutParams;
        guideView.horizontalGravity = horizontalGravity;
        guideView.verticalGravity = verticalGravity;
        guideView.paddingLeft = paddingLeft;
        guideView.paddingRight = paddingRight;
        return guideView;
    }

    @Override
    public void replaceView(int gravity, boolean top, GuideView guideView) {
        // super sets region.y. The vertical gravity then pulls the text toward the anchor: TOP
        // when placed below it, BOTTOM when placed above.
        super.replaceView(gravity, top, guideView);

        if(top) {
            verticalGravity = Gravity.TOP;
        } else {
            verticalGravity = Gravity.BOTTOM;
        }
    }
}
