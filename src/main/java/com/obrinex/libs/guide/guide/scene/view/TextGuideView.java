/*
 * Text guide view built on FitBkgTextView with a rounded, padded background. updateLayout adds
 * padding derived from the gravities and the background's content padding.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.view.Gravity;

import com.obrinex.libs.guide.base.Scene;
import com.obrinex.libs.guide.guide.view.FitBkgTextView;

/**
 * 带背景的提示文本内容的基础视图
 */
public class TextGuideView extends AnchoredTextScene {

    FitBkgTextView fitBkgTextView;

    public TextGuideView(Scene scene, boolean enabled) {
        super(scene, enabled);
    }

    @Override
    public void updateLayout() {
        // The parent's work runs first, then the padding set below replaces any padding it put on
        // textView.
        super.updateLayout();

        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;
        int paddingBottom = 0;

        // Padding lines the text up with the offset after the background's content padding: an
        // anchored paddingLeft of 20 with content padding 8 gives left padding 12. Centered gravities leave
        // the padding at 0.
        if (horizontalGravity == Gravity.LEFT) {
            paddingLeft = this.paddingLeft - (int) fitBkgTextView.getContentPadding();
            paddingRight = 0;
        } else if (horizontalGravity == Gravity.RIGHT) {
            paddingLeft = 0;
            paddingRight = this.paddingRight - (int) fitBkgTextView.getContentPadding();
        }

        if (verticalGravity == Gravity.TOP) {
            // Top gravity pads the top by the content padding and bottom gravity pads the bottom;
            // CENTER_VERTICAL leaves both at 0.
            paddingTop = (int)fitBkgTextView.getContentPadding();
            paddingBottom = 0;
        } else if (verticalGravity == Gravity.BOTTOM) {
            paddingTop = 0;
            paddingBottom = (int)fitBkgTextView.getContentPadding();
        }

        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 创建纯文本视图
     *
     * @param activity      - 会话上下文
     * @param enabled       - 是否可用
     * @param contentHeight - 内容高度，单位dp
     */
    public TextGuideView(Activity activity, Scene scene, boolean enabled, int contentHeight) {
        super(scene, enabled);
        // One FitBkgTextView is stored in both fields, so textView calls and background calls
        // reach the same object.
        textView = fitBkgTextView = new FitBkgTextView(activity);
        verticalGravity = Gravity.CENTER_VERTICAL;
        // Both gravities start centered, so updateLayout leaves all padding at 0 until they
        // change.
        horizontalGravity = Gravity.CENTER_HORIZONTAL;

        initScreenMetrics(activity);
        contentHeight = dpToPx(contentHeight);

        // The radius and padding are each 5 dp, which is 10 px at density 2; initScreenMetrics
        // must run first for this conversion.
        fitBkgTextView.setBkgRadius(dpToPx(5));
        fitBkgTextView.setBkgPadding(dpToPx(5));


        // Width -1 (MATCH_PARENT) with a pixel height; no layout params are built.
        this.region = new SceneBounds(0, 0, -1, contentHeight);
    }
}
