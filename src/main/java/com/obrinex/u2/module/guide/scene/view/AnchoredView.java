/*
 * Places a guide item by setting its region from a target view's region or from the screen edges,
 * then turns that region into FrameLayout parameters with left and top as margins. insertView sets
 * top, replaceView sets left, and addView and removeView centre on a target; clearViews must run
 * last so the parameters match the final region.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.u2.module.guide.scene.GuideScene;

public abstract class AnchoredView<T extends View> extends BaseGuideItem implements ViewContainer {


    public AnchoredView(GuideScene manager, boolean clickable) {
        super(manager, null, clickable);
    }

    @Override
    public void clearViews() {
        // Built from the current region, so region changes made after this call are not reflected
        // until it runs again.
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }

    /**
     * Centres horizontally on other: with other at left 100 and width 200 and this width 80, left
     * becomes 100 + 100 - 40 = 160. A null other leaves the region unchanged.
     */
    @Override
    public void addView(GuideView other) {
        if (other == null) {
            return;
        }
        //居中
        region.left = other.getRegion().left + other.getRegion().width / 2 - region.width / 2;
    }

    @Override
    public void insertView(int dis, boolean top, GuideView target) {
        int space = dpToPx(dis);
        //上
        if (top) {
            // A null or TextLabelView target measures from the screen top; otherwise the offset
            // starts at the target's bottom edge, so a target at top 50 with height 40 and a 16 px
            // gap gives top 106.
            if (target == null || target instanceof TextLabelView) {
                region.top = space;
            } else {
                region.top = target.getRegion().top + target.getRegion().height + space;
            }
        } else {
            //下
            if (target == null || target instanceof TextLabelView) {
                // Keeps this item's bottom edge gap pixels above the screen bottom.
                region.top = screenHeight - space - region.height;
            } else {
                region.top = target.getRegion().top - region.height - space;
            }
        }
    }

    @Override
    public void replaceView(int dis, boolean isRight, GuideView target) {
        int space = dpToPx(dis);
        if (isRight) {//右
            if (target == null || target instanceof TextLabelView) {
                region.left = space;
            } else {
                region.left = target.getRegion().left + target.getRegion().width + space;
            }
        } else {//左
            if (target == null || target instanceof TextLabelView) {
                region.left = screenWidth - space - region.width;
            } else {
                region.left = target.getRegion().left - space - region.width;
            }
        }

    }

    @Override
    public void removeView(GuideView target) {
        if (target == null) {
            return;
        }
        //居中
        region.top = target.getRegion().top + target.getRegion().height / 2 - region.height / 2;
    }
}
