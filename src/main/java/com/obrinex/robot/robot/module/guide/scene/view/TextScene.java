/*
 * A full-width text strip for guide overlays. Its height is fixed in dp and its width fills the
 * parent, so horizontal placement never moves the region; it is stored as a gravity plus a left or
 * right padding and applied to the TextView in applyLayoutParams. Vertical placement moves the
 * region as in SizedScene and also pulls the text toward the chosen edge. The place calls must
 * come before applyLayoutParams, which reads the gravity and padding fields.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import com.obrinex.k750.module.guide.scene.view.GuideBounds;
import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;

public class TextScene extends SizedScene<TextView> {
    protected TextView textView;
    /**
     * One of LEFT, RIGHT or CENTER_HORIZONTAL; it chooses which padding applyLayoutParams uses.
     */
    protected int horizontalGravity;
    protected int leftPadding;
    protected int rightPadding;
    protected int verticalGravity;

    public TextScene(SceneStep sceneStep, boolean enabled) {
        super(sceneStep, enabled);
    }

    @Override
    public TextView getView() {
        return textView;
    }

    /**
     * Uses sp, so the text scales with the user's font-size setting.
     */
    public void setTextSizeSp(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void applyLayoutParams() {
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        // The left margin is always 0, because the strip spans the width and horizontal offset
        // comes from padding.
        layoutParams.setMargins(0, region.top, 0, 0);

        // Only the padding for the chosen side is set, with the others at 0; centered text keeps
        // the TextView's existing padding.
        if (horizontalGravity == Gravity.LEFT)
            textView.setPadding( leftPadding ,0 , 0, 0);
        else if (horizontalGravity == Gravity.RIGHT)
            textView.setPadding(0 , 0 , rightPadding, 0);
        
        textView.setGravity(horizontalGravity | verticalGravity);
    }


    @Override
    public void placeVertically(int dpMargin, boolean top, GuideScene scene) {
        // The text is pulled to the edge the strip was placed against, so it keeps to that side
        // within the strip's height.
        super.placeVertically(dpMargin, top, scene);

        if (top) {
            verticalGravity = Gravity.TOP;
        }
        else {
            verticalGravity = Gravity.BOTTOM;
        }
    }

    @Override
    public void placeHorizontally(int dpMargin, boolean left, GuideScene scene) {
        int marginPx = dpToPx(dpMargin);

        if (left) {
            horizontalGravity = Gravity.LEFT;
            // Padding stands in for a margin: with an anchor at left 100 and width 200 and a
            // margin of 20 px, the text starts 320 px from the screen's left.
            if (scene == null || scene instanceof TextScene)
                leftPadding = marginPx;
            else
                leftPadding = scene.getRegion().left + scene.getRegion().width + marginPx;
        } else {
            horizontalGravity = Gravity.RIGHT;
            if (scene == null || scene instanceof TextScene)
                rightPadding = marginPx;
            else
                rightPadding =screenWidth-scene.getRegion().left +marginPx;
        }
    }

    @Override
    public GuideScene copy(SceneStep runStep, boolean enabled) {
        // The copy shares the TextView and region objects; the gravity and padding values are
        // copied as plain ints.
        TextScene scene = new TextScene(runStep, enabled) ;
        scene.textView = this.textView;
        scene.region = this.region;
        scene.layoutParams = this.layoutParams;
        scene.horizontalGravity = this.horizontalGravity;
        scene.verticalGravity = this.verticalGravity;
        scene.leftPadding = this.leftPadding;
        scene.rightPadding = this.rightPadding;
        return scene;
    }

    public TextScene(Activity activity, SceneStep sceneStep, boolean enabled, int height) {
        super(sceneStep, enabled);

        textView = new TextView(activity);
        
        // Centered on both axes until a place method picks a side.
        this.verticalGravity = Gravity.CENTER_VERTICAL;
        this.horizontalGravity = Gravity.CENTER_HORIZONTAL;

        initScreenMetrics(activity);

        int heightPx = dpToPx(height);

        region = new GuideBounds(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
    }
}
