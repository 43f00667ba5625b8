/*
 * A button element sized in dp. -1 and -2 pass through unchanged, as FrameLayout's MATCH_PARENT
 * and WRAP_CONTENT. Copies reuse the same Button instance, region and layout params.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.guide.scene.Scene;

public class ButtonSceneView extends PositionedGuide<Button> {

    protected Button button;

    public ButtonSceneView(Scene scene, boolean clickable) {
        super(scene, clickable);
    }

    public ButtonSceneView(Activity activity, Scene scene, boolean clickable, int width, int height) {
        super(scene, clickable);

        button = new Button(activity);
        // Removes the button's text transformation, such as a theme's all-caps, so the text shows
        // exactly as set.
        button.setTransformationMethod(null);

        initScreenMetrics(activity);

        // Example: with density 2, a width of 50 becomes 100 px, while -2 stays WRAP_CONTENT.
        width = width == -1 ? -1 : width == -2 ? -2 : BaseSceneView.dpToPx(width);
        height = height == -1 ? -1 : height == -2 ? -2 : BaseSceneView.dpToPx(height);
        region = new LayoutBounds(0, 0, width, height);
        layoutParams = new FrameLayout.LayoutParams(width, height);
    }

    @Override
    public Button getView() {
        return button;
    }

    /**
     * Needs the Button from the activity constructor or from a copy of it; the bare constructor
     * leaves it null.
     */
    public void setTextSize(int sp) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    @Override
    public SceneView copyFor(Scene next, boolean clickable) {
        ButtonSceneView newView = new ButtonSceneView(next, clickable);
        newView.button = button;
        newView.region = region;
        newView.layoutParams = layoutParams;
        return newView;
    }
}
