/*
 * Positions a guide element of fixed pixel size relative to another element or to the screen
 * edges, storing the result in the inherited region and turning it into frame layout params in
 * refresh. addElement and hideElement set only the left edge, while insertElement and showElement
 * set only the top edge, so a caller makes one horizontal and one vertical call and then calls
 * refresh. Region changes made after refresh do not reach the layout params until refresh runs
 * again.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.k750.module.guide.scene.Scene;

public abstract class AlignedSceneView<T extends View> extends AbstractGuideElement implements GuideSceneHost {

    public AlignedSceneView(Scene scene, boolean v) {
        super(scene, null, v);
    }

    @Override
    public void refresh() {
        // Width and height come straight from the region, and the left and top margins place the
        // view inside the frame.
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }

    @Override
    public void addElement(int distance, boolean rightOrBottom, GuideElement other) {
        // Distance arrives in dp, while all region values are pixels. Example: other at left 100
        // with width 200 and a 16 px gap gives left 316.
        distance = dpToPx(distance);
        if(rightOrBottom) {
            // A TextSceneView neighbour is treated as absent because its region width is
            // MATCH_PARENT rather than a pixel size, so placement falls back to the screen edge.
            if(other != null && !(other instanceof TextSceneView)) {
                this.region.left = other.getRegion().left + other.getRegion().width + distance;
            } else {
                this.region.left = distance;
            }
        } else {
            if(other != null && !(other instanceof TextSceneView)) {
                this.region.left = other.getRegion().left - distance - region.width;
            } else {
                this.region.left = screenWidth - distance - region.width;
            }
        }
    }

    @Override
    public void insertElement(int distance, boolean rightOrBottom, GuideElement other) {
        distance = dpToPx(distance);
        if(rightOrBottom) {
            if (other != null && !(other instanceof TextSceneView)) {
                this.region.top = other.getRegion().top + other.getRegion().height + distance;
            } else {
                this.region.top = distance;
            }
        } else {
            if (other != null && !(other instanceof TextSceneView)) {
                this.region.top = other.getRegion().top - region.height - distance;
            } else {
                this.region.top = screenHeight - distance - region.height;
            }
        }
    }

    @Override
    public void hideElement(GuideElement other) {
        if(other != null) {
            // Centres horizontally on other: left 100, width 200 and an own width of 50 give 100 +
            // 100 - 25 = 175. A null other leaves the region unchanged.
            this.region.left = other.getRegion().left + other.getRegion().width/2 - region.width/2;
        }
    }

    @Override
    public void showElement(GuideElement other) {
        if(other != null) {
            this.region.top = other.getRegion().top + other.getRegion().height/2 - region.height/2;
        }
    }
}
