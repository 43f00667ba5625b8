/*
 * Wraps a Button as a guide scene, sized from dp values where -1 and -2 stand for match-parent and
 * wrap-content. The region starts at 0,0 with those sizes, but no layout params are made, so
 * setBounds or setLayoutParams must run before setGravity.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.FrameLayout;

import com.obrinex.u2.guide.scene.Scene;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

public class ButtonGuideScene extends AbstractGuideView<Button> {

    protected Button button;

    public ButtonGuideScene(Activity context, Scene step, boolean clickable, int width, int height) {
        super(step, clickable);

        button = new Button(context);
        // Shows the text as given, without the theme's caps transformation.
        button.setTransformationMethod(null);

        // Must run before dpToPx, which returns raw dp while density is still zero.
        initScreenMetrics(context);

        //处理宽度
        if (width == -1) {
            width = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if (width == -2) {
            width = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            // At density 2.0, a width of 100 becomes 200.
            width = dpToPx(width);
        }

        //处理高度
        if (height == -1) {
            height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if (height == -2) {
            height = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            height = dpToPx(height);
        }

        region = new GuideBounds(0, 0, width, height);
    }

    public ButtonGuideScene(Scene step, boolean clickable) {
        super(step, clickable);
    }

    @Override
    public Button getView() {
        return button;
    }

    @Override
    public GuideScene copy(Scene step, boolean clickable) {
        // The copy shares this Button, region and layout params objects; animation, id and click
        // handler are not carried over.
        ButtonGuideScene newScene = new ButtonGuideScene(step, clickable);
        newScene.button = button;
        newScene.region = region;
        newScene.layoutParams = layoutParams;
        return newScene;
    }

    public void setTextSize(int textSize) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

}
