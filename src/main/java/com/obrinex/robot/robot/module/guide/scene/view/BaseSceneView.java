/*
 * Places a scene item's rectangle relative to an anchor item or to the screen edges, then turns
 * that rectangle into frame layout parameters. The positioning methods only change region, so
 * clearItems has to run after them. A null or TextSceneView anchor counts as absent, and the item
 * snaps to a screen edge instead.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.robot.robot.module.guide.scene.Scene;

public abstract class BaseSceneView<T extends View> extends AbstractSceneItem implements SceneController{
    public BaseSceneView(Scene scene, boolean allowClickHomeScene) {
        super(scene, null, allowClickHomeScene);
    }

    @Override
    public void clearItems() {
        // Takes region as it is now; later region changes need another call before they reach the
        // layout params.
        layoutParams = new FrameLayout.LayoutParams(region.width,region.height);
        layoutParams.setMargins(region.x,region.y,0,0);
    }

    @Override
    public void addItem(SceneItem item) {
        if (item == null){
            return;
        }
        // Centres on the anchor horizontally: anchor x 100, width 200 and own width 50 give x =
        // 100 + 100 - 25 = 175.
        region.x = item.getRegion().x + item.getRegion().width /2 - region.width/2;
    }

    @Override
    public void showItem(int marginDp, boolean alignBottom, SceneItem item) {
        int margin = dpToPx(marginDp);
        // True puts this below the anchor, for example anchor y 300, height 80 and a 20 px margin
        // give y 400; false puts it above the anchor or margin pixels up from the bottom.
        if (alignBottom) {
            if (item == null || item instanceof TextSceneView) {
                region.y = margin;

            } else {
                region.y = item.getRegion().y + item.getRegion().height + margin;
            }
        } else {
            if (item == null || item instanceof TextSceneView) {
                region.y = screenHeight - margin - region.height;
            } else {
                region.y = item.getRegion().y - region.height - margin;
            }
        }
    }

    @Override
    public void removeItem(SceneItem item) {
        if (item == null){
            return;
        }
        region.y = item.getRegion().y + item.getRegion().height /2 - region.height/2;
    }

    @Override
    public void updateItem(int marginDp, boolean alignLeft, SceneItem item) {
        int margin = dpToPx(marginDp);
        if (alignLeft) {
            if (item == null || item instanceof TextSceneView) {
                region.x = margin;
            } else {
                region.x = item.getRegion().x +  item.getRegion().width + margin;
            }
        } else {
            if (item == null || item instanceof TextSceneView) {
                region.x = screenWidth - margin - region.width;
            } else {
                region.x = item.getRegion().x - margin - region.width;
            }
        }
    }
}
