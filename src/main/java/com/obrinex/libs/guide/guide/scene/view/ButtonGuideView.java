/*
 * Button guide view. The Activity constructor builds a Button sized in dp and placed at the
 * origin, and copyWith hands the same Button, region and params to a new instance.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.base.Scene;

/**
 * <p>按钮视图</p>
 */
public class ButtonGuideView extends AnchoredScene<Button> {

    protected Button button;

    public ButtonGuideView(Scene scene, boolean enabled) {
        super(scene, enabled);
    }

    @Override
    public Button getView() {
        return button;
    }

    public void setTextSize(int textSize) {
        // The size is in sp. button is null unless this instance came from the Activity
        // constructor or was copied from one.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    @Override
    public GuideView copyWith(Scene scene, boolean enabled) {
        ButtonGuideView targetView = new ButtonGuideView(scene, enabled);

        // The fields are shared, not cloned, so setCenterGravity on either object moves both.
        targetView.button = this.button;
        targetView.region = this.region;
        targetView.layoutParams = this.layoutParams;

        return targetView;
    }

    /**
     * 创建按钮视图
     *
     * @param activity      - 会话上下文
     * @param enabled       - 是否可用
     * @param contentWidth  - 内容宽度，单位dp
     * @param contentHeight - 内容高度，单位dp
     */
    public ButtonGuideView(Activity activity, Scene scene, boolean enabled, int contentWidth, int contentHeight ) {
        super(scene, enabled);
        button = new Button(activity);
        // Clearing the transformation method draws the text exactly as it was set, with no
        // transformation such as all-caps.
        button.setTransformationMethod(null);

        initScreenMetrics(activity);
        // -1 (MATCH_PARENT) and -2 (WRAP_CONTENT) pass through unchanged; other values are
        // converted, so 100 dp at density 2 becomes 200 px.
        contentWidth = (contentWidth == -1) ? -1 : (contentWidth == -2) ? -2 : dpToPx(contentWidth);
        contentHeight = (contentHeight == -1) ? -1 : (contentHeight == -2) ? -2 : dpToPx(contentHeight);


        this.region = new SceneBounds(0, 0, contentWidth, contentHeight);
        this.layoutParams = new FrameLayout.LayoutParams(contentWidth, contentHeight);
    }
}
