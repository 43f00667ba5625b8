/*
 * Highlights one anchor view and points at it with a blinking finger, optionally with a text tip.
 * startHighlight queues a HighlightStep that draws the highlight, a line with text below it and a
 * blank catch-all element that carries sceneListener. startFinger and startFingerWithTip queue a
 * FingerStep, which can first remove the elements registered as "ID_Clean" and "ID_ModeScroller",
 * then highlights the anchor with a border and places the finger. Every step overwrites the shared
 * targetView, while the finger element is created once and reused by later FingerSteps.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obrinex.k750.module.guide.scene.view.BlankGuideElement;
import com.obrinex.k750.module.guide.scene.view.GuideElement;
import com.obrinex.k750.module.guide.scene.view.ImageGuideElement;
import com.obrinex.k750.module.guide.scene.view.ScrollerSceneView;
import com.obrinex.k750.module.guide.scene.view.TextSceneView;
import com.obrinex.k750.module.guide.script.AbstractScript;
import com.obrinex.k750.module.guide.script.SceneManager;
import com.obrinex.k750.module.guide.script.SceneViewList;
import com.obrinex.k750.module.guide.script.ScriptGuide;

/**
 * 手指引导：高亮按键，并用手指动画提示用户点击
 */
public class FingerGuideScript extends GuideSceneFactory {

    protected ScrollerSceneView overlayView;
    /**
     * Created lazily by the first FingerStep and reused after that, so its size and animation
     * carry over between steps.
     */
    protected ImageGuideElement fingerView;

    /**
     * Reassigned by each step's start, so it always refers to the highlight of the most recent
     * step.
     */
    protected GuideElement targetView;
    protected View anchorView;

    /**
     * Last computed finger position, overwritten by each FingerStep.
     */
    protected int fingerX, fingerY;

    public FingerGuideScript(ScriptGuide controller, View anchorView) {
        super(controller);
        this.anchorView = anchorView;
    }


    protected class HighlightStep extends AbstractScript {
        protected GuideElement[] highlightViews;
        protected GuideElement tipView;

        @Override
        public GuideElement[] getViews() {
            SceneViewList list = new SceneViewList();
            list.addViews(targetView);
            list.addViews(highlightViews);
            list.addViews(tipView);

            return list.toArray();
        }

        @Override
        public void start(Activity activity, final SceneManager manager) {
            // Highlight without a border and without a listener; clicks are handled by the blank
            // element attached below.
            targetView = manager.addHighlight(activity, anchorView,  false, null);
            targetView.getView().setBackgroundColor(Color.parseColor("#0d6cb3"));

            // The line starts at the middle of the highlight's bottom edge; a region at x=20,
            // y=50, 100 wide and 40 high gives (70, 90).
            int tipStartX = targetView.getRegion().x + targetView.getRegion().width / 2;
            int tipStartY = targetView.getRegion().y + targetView.getRegion().height;

            highlightViews = createLineWithTextScenes(activity, manager, langHelper.getString("guide_more_info"), false, true, 40, tipStartX, tipStartY);

            // Blank element attached with sceneListener so this step reacts to input through it
            // rather than through the highlight.
            tipView = new BlankGuideElement(activity, manager, true);
            manager.attachView(tipView, sceneListener);
        }
    }

    public void startHighlight() {
        controller.addScript(new HighlightStep());
    }

    protected class FingerStep extends AbstractScript {

        protected boolean showTip, cleanFirst;

        public FingerStep() {
            // The default shows no text tip and removes the previous step's elements first.
            this(false, true);
        }
        public FingerStep(boolean showTip, boolean cleanFirst) {
            this.showTip = showTip;
            this.cleanFirst = cleanFirst;
        }

        @Override
        public GuideElement[] getViews() {
            return new GuideElement[0];
        }

        @Override
        public void start(Activity activity, final SceneManager manager) {
            if (cleanFirst) {
                // 移除上一步的高亮视图
                GuideElement pickupGuideHighLightView = manager.findViewById("ID_Clean");
                manager.removeView(pickupGuideHighLightView);

                // 移除模式滚动视图
                GuideElement pickupModeView = manager.findViewById("ID_ModeScroller");
                manager.removeView(pickupModeView);
            }

            // Unlike HighlightStep, this highlight draws a border and takes sceneListener
            // directly.
            targetView = manager.addHighlight(activity, anchorView,  true, sceneListener);

            if (fingerView == null) {
                fingerView = createFinger(activity, manager, 0, 0, true);
            }

            // 手指水平居中于目标视图，并略微上移
            fingerX = targetView.getRegion().x +
                    (targetView.getRegion().width - fingerView.getRegion().width) / 2 - dpToPx(4);
            // Centering example: target x=100, width 200 and finger width 60 give 100 + 70 = 170,
            // minus the pixel value of 4dp; y is the target's top minus 7dp.
            fingerY = targetView.getRegion().y - dpToPx(7);
            fingerView.setRegion(fingerX, fingerY, fingerView.getRegion().width, fingerView.getRegion().height);
            fingerView.setAnimationOnly(blinkAnimation);

            // The same finger element is added again under "ID_Finger" in every FingerStep.
            manager.addWithId(fingerView, "ID_Finger", null);

            if (showTip) {
                // The tip gets null as its listener; input for this step goes to the highlight.
                TextSceneView tipView = new TextSceneView(activity, manager, false, 30);
                TextView tvInfo = tipView.getView();
                tvInfo.setTextColor(Color.WHITE);
                tvInfo.setText(langHelper.getString("guide_more_info"));
                tipView.insertElement(8, true, targetView);
                tipView.addElement(8, false, fingerView);
                tipView.setTextSizeSp(15);
                tipView.refresh();
                manager.attachView(tipView, null);
            }

        }
    }

    public void startFinger() {
        controller.addScript(new FingerStep());
    }

    public void startFingerWithTip(boolean showTip, boolean cleanFirst) {
        controller.addScript(new FingerStep(showTip, cleanFirst));
    }

}
