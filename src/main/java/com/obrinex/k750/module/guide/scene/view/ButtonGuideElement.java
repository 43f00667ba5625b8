/*
 * Wraps an Android Button as a guide element whose size is given in dp, with -1 and -2 passed
 * through unchanged as the match-parent and wrap-content layout values.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.Button;

import com.obrinex.k750.module.guide.scene.Scene;

public class ButtonGuideElement extends AlignedSceneView<Button> {
    protected Button button;

    public ButtonGuideElement(Scene scene, boolean visible) {
        super(scene, visible);
    }

    @Override
    public Button getView() {
        return button;
    }

    public void applyTextSize(int sp) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    @Override
    public GuideElement cloneFor(Scene scene, boolean visible) {
        ButtonGuideElement e = new ButtonGuideElement(scene, visible);
        // The clone shares the same Button, region and layout params objects, so changes through
        // one show in the other.
        e.button = this.button;
        e.region = this.region;
        e.layoutParams = this.layoutParams;
        return e;
    }

    public ButtonGuideElement(Activity activity, Scene scene, boolean visible, int width, int height) {
        super(scene, visible);
        this.button = new Button(activity);
        // Clearing the transformation method shows the text as set, without the theme's all-caps
        // transformation.
        button.setTransformationMethod(null);

        initScreenMetrics(activity);
        width = (width == -1) ? -1 : ((width == -2) ? -2 : dpToPx(width));
        height = (height == -1) ? -1 : ((height == -2) ? -2 : dpToPx(height));
        // No layout params are built here, so centerIn throws until setRegion or setLayoutParams
        // is called.
        this.region = new GuideBounds(0, 0, width, height);
    }
}
