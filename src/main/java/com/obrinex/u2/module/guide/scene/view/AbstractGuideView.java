/*
 * Base for guide views that own no target view and are placed purely by arithmetic on a pixel
 * region. add and remove centre the region on another guide horizontally or vertically, while
 * insert and replace put it beside an anchor guide or against a screen edge. These methods only
 * change region; clear rebuilds layoutParams from it, so a new position reaches the layout only
 * once clear runs.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.u2.guide.scene.Scene;

/**
 * Usage: class XXXGuide extends AbstractGuideView<type of the shown view>
 * @param <V> type of the shown view
 */
public abstract class AbstractGuideView<V extends View> extends BaseGuideScene implements GuideSceneController {
    public AbstractGuideView(Scene scene, boolean isRequired) {
        super(scene, null, isRequired);
    }

    @Override
    public void clear() {
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }

    @Override
    public void add(GuideScene guide) {
        if (guide != null) {
            // Example: anchor left 100 and width 200 with an own width of 50 give left 100 + 100 -
            // 25 = 175. A null anchor leaves region unchanged.
            region.left = guide.getRegion().left + guide.getRegion().width / 2 - region.width / 2;
        }
    }

    @Override
    public void insert(int distanceDp, boolean isInside, GuideScene guide) {
        int distance = BaseGuideScene.dpToPx(distanceDp);
        // A null or TextGuide anchor counts as no anchor: inside then measures distance down from
        // the screen top, otherwise up from the screen bottom to this region's bottom edge.
        if (isInside) {
            if (guide != null && !(guide instanceof TextGuide)) {
                region.top = guide.getRegion().top + guide.getRegion().height + distance;
            } else {
                region.top = distance;
            }
        } else {
            if (guide != null && !(guide instanceof TextGuide)) {
                region.top = guide.getRegion().top - region.height - distance;
            } else {
                region.top = screenHeight - distance - region.height;
            }
        }
    }

    @Override
    public void replace(int distanceDp, boolean isInside, GuideScene guide) {
        int distance = BaseGuideScene.dpToPx(distanceDp);
        if (isInside) {
            if (guide != null && !(guide instanceof TextGuide)) {
                region.left = guide.getRegion().left + guide.getRegion().width + distance;
            } else {
                region.left = distance;
            }
        } else {
            // Same scheme horizontally: with an anchor, inside puts this region distance px right
            // of the anchor's right edge, outside puts it distance px left of the anchor's left
            // edge.
            if (guide != null && !(guide instanceof TextGuide)) {
                region.left = guide.getRegion().left - distance - region.width;
            } else {
                region.left = screenWidth - distance - region.width;
            }
        }
    }

    @Override
    public void remove(GuideScene guide) {
        if (guide != null) {
            region.top = guide.getRegion().top + guide.getRegion().height / 2 - region.height / 2;
        }
    }
}
