/*
 * Guide item showing a new Button whose size is given in dip, with -1 and -2 kept as the
 * MATCH_PARENT and WRAP_CONTENT layout constants. The full constructor sets only the region, not
 * layout params, so setGravity throws until setRegion or setLayoutParams is called. copy gives a
 * new target and enabled flag but shares the same Button, region and params objects.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.Button;

import com.obrinex.k750.guide.scene.SceneGroup;

public class GuideButtonView extends BaseSceneView<Button> {

    protected Button button;

    public GuideButtonView(SceneGroup target, boolean pressEnabled) {
        super(target, pressEnabled);
    }

    public GuideButtonView(Activity act, SceneGroup target, boolean pressEnabled, int width, int height) {
        super(target, pressEnabled);
        this.button = new Button(act);
        // A null transformation method shows the text as given instead of in all caps.
        button.setTransformationMethod(null);

        initScreenMetrics(act);

        // The constants skip dipToPx because converting them would change their value: at density
        // 3, -1 becomes -3.5, cast to -3, which is no longer MATCH_PARENT.
        if (width == -1) {
            width = -1;
        } else if (width == -2) {
            width = -2;
        } else {
            width = dipToPx(width);
        }

        if (height == -1) {
            height = -1;
        } else if (height == -2) {
            height = -2;
        } else {
            height = dipToPx(height);
        }

        this.region = new SceneBounds(0, 0, width, height);
    }

    @Override
    public Button getView() {
        return this.button;
    }

    public void setTextSizeSp(int size) {
        this.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public GuideItem copy(SceneGroup target, boolean pressEnabled) {
        // The region is shared, so setGravity on either item moves both, while setRegion gives new
        // objects only to the item it is called on.
        GuideButtonView copy = new GuideButtonView(target, pressEnabled);
        copy.button = this.button;
        copy.region = this.region;

        copy.layoutParams = this.layoutParams;

        return copy;
    }
}
