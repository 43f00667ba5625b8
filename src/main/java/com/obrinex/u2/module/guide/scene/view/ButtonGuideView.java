/*
 * Wraps a Button as a guide item whose size is given in dp. The full constructor creates the
 * button, loads screen metrics, converts the sizes and sets up both the region and the params, so
 * the item can be positioned at once. The short constructor leaves everything empty and is used by
 * copy, which fills in shared references.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.FrameLayout.LayoutParams;

import com.obrinex.u2.module.guide.scene.GuideScene;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

public class ButtonGuideView extends AnchoredView<Button> {
    protected Button button;

    /**
     * Leaves the button, region and params null; only copy fills them.
     */
    public ButtonGuideView(GuideScene scene, boolean enabled) {
        super(scene, enabled);
    }

    public ButtonGuideView(Activity act, GuideScene scene, boolean enabled, int width, int height) {
        super(scene, enabled);
        button = new Button(act);
        // Removing the transformation method shows the text exactly as given instead of in upper
        // case.
        button.setTransformationMethod(null); // disable capital conversion

        initScreenMetrics(act);
        // The MATCH_PARENT and WRAP_CONTENT constants pass through unchanged and any other value
        // is treated as dp. For example, 120 at density 2 becomes 240 px.
        if (width == LayoutParams.MATCH_PARENT) width = LayoutParams.MATCH_PARENT;
        else if (width == LayoutParams.WRAP_CONTENT) width = LayoutParams.WRAP_CONTENT;
        else width = dpToPx(width);
        if (height == LayoutParams.MATCH_PARENT) height = LayoutParams.MATCH_PARENT;
        else if (height == LayoutParams.WRAP_CONTENT) height = LayoutParams.WRAP_CONTENT;
        else height = dpToPx(height);
        // Layout params are built here, so setGravity works before setRegion or setLayoutParams
        // is called.
        region = new GuideBounds(0, 0, width, height);
        layoutParams = new LayoutParams(width, height);
    }

    @Override
    public Button getView() {
        return button;
    }

    public void setTextSize(int size) {
        // The size is interpreted in sp, so it follows the user's font scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public GuideView copy(GuideScene scene, boolean visible) {
        // The new item shares the same Button, region and params objects, so moving one copy moves
        // the other.
        ButtonGuideView guideView = new ButtonGuideView(scene, visible);
        guideView.button = this.button;
        guideView.region = this.region;
        guideView.layoutParams = this.layoutParams;
        return guideView;
    }
}
