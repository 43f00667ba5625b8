/*
 * Positions a guide scene element by setting its region in pixels from a dp offset, measured from
 * a screen edge or from another guide item's bounds. The placement methods each write only
 * region.x or region.y, and clear rebuilds the frame layout params from the current region's size
 * and position.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.k750.guide.scene.SceneGroup;

public abstract class BaseSceneView<T extends View> extends BaseGuideItem implements GuideController {

    public BaseSceneView(SceneGroup scene, boolean isEffective) {
        super(scene, null, isEffective);
    }

    @Override
    public void clear() {
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.x, region.y, 0, 0);
    }

    @Override
    public void insertView(int dis, boolean isLeft, GuideItem target) {
        // A null target or a TextSceneView target anchors to the screen edge; any other target
        // places the region beside that target's bounds. For the left side, a target at x 100 with
        // width 50 and a dipToPx result of 32 give x = 182.
        int disPx = dipToPx(dis);

        if (isLeft) {
            // 如果是从左侧插入
            if (target == null || target instanceof TextSceneView) {
                region.x = disPx;
            } else {
                region.x = target.getRegion().x + target.getRegion().width + disPx;
            }

        } else {
            if (target == null || target instanceof TextSceneView) {
                // Example: screenWidth 1080, an offset of 32 px and width 200 give x = 848, which
                // keeps the right edge 32 px from the screen edge.
                region.x = screenWidth - disPx - region.width;
            } else {

                region.x = target.getRegion().x - disPx - region.width;
            }

        }
    }

    @Override
    public void replaceView(int dis, boolean isTop, GuideItem target) {
        int disPx = dipToPx(dis);

        if (isTop) {
            // 如果是从上方替换
            if (target == null || target instanceof TextSceneView) {
                region.y = disPx;
            } else {
                region.y = target.getRegion().y + target.getRegion().height + disPx;
            }
        } else {
            if (target == null || target instanceof TextSceneView) {
                region.y = screenHeight - disPx - region.height;
            } else {
                region.y = target.getRegion().y - region.height - disPx;
            }
        }
    }

    @Override
    public void addView(GuideItem target) {
        // Centres horizontally on the target using integer division. Target x 100, width 60 and
        // own width 20 give x = 120. A null target leaves x unchanged.
        if (target != null) {
            // 对齐监听控件的中心
            region.x = target.getRegion().x + target.getRegion().width / 2
                    - region.width / 2;
        }
    }

    @Override
    public void removeView(GuideItem target) {
        if (target != null) {
            region.y = target.getRegion().y + target.getRegion().height / 2
                    - region.height / 2;
        }
    }

}
