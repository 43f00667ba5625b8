/*
 * An image element showing an arrow that points in one of four directions. The direction
 * constructor chooses a bundled arrow drawable and sizes the region with its long side across the
 * pointing direction. The other constructor takes an explicit drawable id and size instead.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;

import com.obrinex.libs.guide.R;
import com.obrinex.libs.guide.guide.scene.Scene;

public class SceneArrowView extends ImageGuide {

    public static final int SHORT_SIZE = 10;
    public static final int LONG_SIZE = 20;
    protected ArrowDirection direction;
    protected int arrowResId;

    public enum ArrowDirection {
        TOP, BOTTOM, LEFT, RIGHT
    }

    public SceneArrowView(Scene scene, boolean clickable) {
        super(scene, clickable);
    }

    public SceneArrowView(Activity activity, Scene scene, boolean clickable, ArrowDirection direction, int width, int height, int imgId) {
        super(activity, scene, clickable, width, height);

        this.direction = direction;
        this.arrowResId = imgId;

        image.setImageResource(imgId);

    }


    public SceneArrowView(Activity activity, Scene scene, boolean clickable, ArrowDirection direction) {
        super(activity, scene, clickable, 0, 0);

        this.direction = direction;

        int width, height;
        // Up and down arrows are wide and short; left and right arrows are narrow and tall. With
        // density 2, TOP gives 40 x 20 px and LEFT gives 20 x 40 px. Before density has been read,
        // the dp values are used as pixels.
        width = (direction == ArrowDirection.TOP || direction == ArrowDirection.BOTTOM) ? BaseSceneView.dpToPx(LONG_SIZE) : BaseSceneView.dpToPx(SHORT_SIZE);
        height = (direction == ArrowDirection.LEFT || direction == ArrowDirection.RIGHT) ? BaseSceneView.dpToPx(LONG_SIZE) : BaseSceneView.dpToPx(SHORT_SIZE);

        switch (direction) {
            case TOP:
                arrowResId = R.drawable.guide_info_up_arrow;
                break;
            case BOTTOM:
                arrowResId = R.drawable.guide_info_down_arrow;
                break;
            case LEFT:
                arrowResId = R.drawable.guide_info_left_arrow;
                break;
            case RIGHT:
                arrowResId = R.drawable.guide_info_right_arrow;
                break;
        }

        image.setImageResource(arrowResId);
        // Overrides whatever region the superclass constructor set, keeping the origin at 0,0.
        region = new LayoutBounds(0, 0, width, height);
    }
}
