/*
 * Text guide: a full-width TextView whose row is placed by the inherited vertical methods, while
 * horizontal placement uses gravity and padding inside that row. insert and replace only record
 * gravity and padding, and clear applies them together with the layout params, so clear must
 * follow them.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.u2.guide.scene.Scene;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

/**
 * A Guide of basic TextView.
 */
public class TextGuide extends AbstractGuideView<TextView> {
    protected TextView text;

    public TextGuide(Scene scene, boolean isRequired) {
        super(scene, isRequired);
    }

    @Override
    public TextView getView() {
        return text;
    }

    /**
     * Sp units follow the user's font scale preference.
     */
    public void setTextSizeSp(int sizeSp) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    protected int gravityHorizontal;
    protected int gravityVertical;
    protected int paddingLeft;
    protected int paddingRight;

    @Override
    public void clear() {
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        // Left margin is 0 because the width spans the parent and horizontal placement comes from
        // padding.
        layoutParams.setMargins(0, region.top, 0, 0);
        // Only one side is padded; with the default CENTER_HORIZONTAL the padding is left
        // untouched.
        if (gravityHorizontal == Gravity.LEFT) {
            text.setPadding(paddingLeft, 0, 0, 0);
        } else if (gravityHorizontal == Gravity.RIGHT) {
            text.setPadding(0, 0, paddingRight, 0);
        }
        text.setGravity(gravityHorizontal | gravityVertical);
    }

    /**
     * Positions the region like the base class and aligns the text to the top or the bottom.
     */
    @Override
    public void insert(int distanceDp, boolean isInside, GuideScene guide) {
        super.insert(distanceDp, isInside, guide);
        // Inside, the text sits at the row's top, next to an anchor above it; outside, it sits at
        // the bottom, next to an anchor below it.
        gravityVertical = isInside ? Gravity.TOP: Gravity.BOTTOM;
    }

    /**
     * Places the text horizontally through padding and left or right gravity instead of moving the region.
     */
    @Override
    public void replace(int distanceDp, boolean isInside, GuideScene guide) {
        int distance = BaseGuideScene.dpToPx(distanceDp);
        if (isInside) {
            gravityHorizontal = Gravity.LEFT;
            if (guide != null && !(guide instanceof TextGuide)) {
                // Example: anchor left 100, width 200 and distance 30 give a left padding of 330,
                // so the text starts 30 px right of the anchor.
                paddingLeft = guide.getRegion().left + guide.getRegion().width + distance;
            } else {
                paddingLeft = distance;
            }
        } else {
            gravityHorizontal = Gravity.RIGHT;
            if (guide != null && !(guide instanceof TextGuide)) {
                // Example: screen width 1080, anchor left 700 and distance 30 give a right padding
                // of 410, so the text ends 30 px left of the anchor.
                paddingRight = screenWidth - guide.getRegion().left + distance;
            } else {
                paddingRight = distance;
            }
        }
    }

    @Override
    public GuideScene copy(Scene scene, boolean isRequired) {
        // Gravity and padding fields are copied with the text, region and layout params.
        TextGuide guide = new TextGuide(scene, isRequired);
        guide.text = text;
        guide.region = region;
        guide.layoutParams = layoutParams;
        guide.gravityHorizontal = gravityHorizontal;
        guide.gravityVertical = gravityVertical;
        guide.paddingLeft = paddingLeft;
        guide.paddingRight = paddingRight;
        return guide;
    }

    /**
     *
     * @param heightDp dp
     */
    public TextGuide(Activity activity, Scene scene, boolean isRequired, int heightDp) {
        super(scene, isRequired);

        text = new TextView(activity);
        // Defaults centre the text both ways until insert or replace change them.
        gravityVertical = Gravity.CENTER_VERTICAL;
        gravityHorizontal = Gravity.CENTER_HORIZONTAL;

        BaseGuideScene.initScreenMetrics(activity);
        int heightPx = BaseGuideScene.dpToPx(heightDp);
        // Width is MATCH_PARENT, that is -1, so the row spans the parent; only the height is
        // converted from dp.
        region = new GuideBounds(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
    }
}
