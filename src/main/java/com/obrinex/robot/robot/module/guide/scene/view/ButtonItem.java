/*
 * Wraps a Button created with the activity as context. It is sized from dp values, with -1 meaning
 * MATCH_PARENT and -2 meaning WRAP_CONTENT, and its region starts at 0,0.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;

import com.obrinex.robot.robot.module.guide.scene.Scene;

public class ButtonItem extends BaseSceneView<Button> {

    protected Button button;

    public ButtonItem(Scene parent, boolean enabled) {
        super(parent, enabled);
    }

    @Override
    public Button getView() {
        return button;
    }

    public void setTextSize(int sizeDp) {
        // The value is applied in sp units, so it scales with the user's font setting.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeDp);
    }

    @Override
    public SceneItem copy(Scene parent, boolean enabled) {
        // The copy shares the same Button, region and params objects, so later changes through one
        // item show in the other.
        ButtonItem item = new ButtonItem(parent, enabled);
        item.button = button;
        item.region = region;
        item.layoutParams = layoutParams;
        return item;
    }

    public ButtonItem(Activity parent, Scene sceneParent, boolean enabled, int widthDp, int heightDp) {
        super(sceneParent, enabled);

        button = new Button(parent);

        // 去掉大写
        button.setTransformationMethod(null);

        // 初始化布局位置
        initScreenMetrics(parent);

        int viewWidth, viewHeight;

        if (widthDp == -1) {
            viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (widthDp == -2) {
            viewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            viewWidth = dpToPx(widthDp);
        }

        if (heightDp == -1) {
            viewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (heightDp == -2) {
            viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            viewHeight = dpToPx(heightDp);
        }

        // No layout params are built here, so setCenterInFrame throws until setRegion or
        // setLayoutParams is called.
        region = new SceneRect(0, 0, viewWidth, viewHeight);
    }
}
