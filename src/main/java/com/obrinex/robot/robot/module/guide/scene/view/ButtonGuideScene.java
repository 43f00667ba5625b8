/*
 * Wraps a Button created in code as a guide scene. Its size arguments are in dp, and -1 and -2
 * pass through unchanged. The region starts at the origin with no layout params, so setRegion must
 * run before centering. copy makes another scene that shares the same Button, region and params
 * objects.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import com.obrinex.k750.module.guide.scene.view.GuideBounds;
import android.app.Activity;
import android.util.TypedValue;
import android.widget.Button;

import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;

/**
 * Describe
 *  一个button的场景
 */
public class ButtonGuideScene extends SizedScene<Button> {

    protected Button button;

    /**
     * Leaves button null, and copy then sets it.
     */
    public ButtonGuideScene(SceneStep manager, boolean enabled) {
        super(manager, enabled);
    }

    public ButtonGuideScene(Activity activity, SceneStep manager, boolean enabled , int width, int height) {
        super(manager, enabled);
        button = new Button(activity);
        // Removes the Button's default text transformation, such as all caps, so the text shows
        // exactly as given.
        button.setTransformationMethod(null);
        initScreenMetrics(activity);
        int boundWidth = -2;
        // -1 and -2 are kept as the FrameLayout size constants, and any other value is taken as
        // dp: at density 2.0, 100 becomes 200 px.
        if(width == -1) {
            boundWidth = -1;
        }else if(width == -2) {
            boundWidth = -2;
        }else {
            boundWidth = dpToPx(width);
        }

        int boundHeight = -2;
        if(height == -1) {
            boundHeight = -1;
        }else if(height == -2) {
            boundHeight = -2;
        }else {
            boundHeight = dpToPx(height);
        }

        // layoutParams is still null here, so setCenterGravity would throw until setRegion is
        // called.
        region = new GuideBounds(0, 0, boundWidth, boundHeight);
    }

    @Override
    public Button getView() {
        return button;
    }

    public void setTextSizeSp(int sizeSp) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP , sizeSp);
    }


    @Override
    public GuideScene copy(SceneStep manager, boolean enable) {
        // The copy shares the same Button, region and params objects, and it does not copy the id,
        // animation or listener.
        ButtonGuideScene share = new ButtonGuideScene(manager, enable);
        share.button = this.button;
        share.region = this.region;
        share.layoutParams = this.layoutParams;
        return share;
    }
}
