/*
 * Adds steps that point a pulsing finger at the anchor view or highlight it with a tinted
 * background and an arrow-text label. Each step overwrites the shared sceneView field when it
 * attaches. The finger image is built once into fingerView2 and reused by later tip steps. The tip
 * step attaches its views straight to the scene and lists none in getViews, while the highlight
 * step lists its views through getViews.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obrinex.libs.guide.guide.scene.view.AnchoredTextScene;
import com.obrinex.libs.guide.guide.scene.view.BlankGuideView;
import com.obrinex.libs.guide.guide.scene.view.GuideView;
import com.obrinex.libs.guide.guide.scene.view.ImageGuideView;
import com.obrinex.libs.guide.script.BaseScript;
import com.obrinex.libs.guide.script.ScriptGuide;
import com.obrinex.libs.guide.script.ScriptScene;
import com.obrinex.libs.guide.script.ViewList;
import com.obrinex.core.R;
import com.obrinex.u2.module.guide.scene.view.ScrollerGuide;

public class MoreInfoGuideScript extends RobotGuideSteps {
    protected int fingerX;
    protected int fingerY;
    protected ScrollerGuide spotMask;
    protected ImageGuideView fingerView2;
    /**
     * Replaced on every attach of either step, so it always refers to the view made by the most
     * recent one.
     */
    protected GuideView sceneView;
    protected View anchorView;

    public MoreInfoGuideScript(ScriptGuide guide, View anchorView) {
        super(guide);
        this.anchorView = anchorView;
    }

    public void showFingerGuide() {
        guide.addScript(new MoreInfoTipStep());
    }

    public void showConfigurableFingerGuide(boolean showMoreHint, boolean showModeScrollMask) {
        // showModeScrollMask becomes the step's clearOthers flag. When it is true, the ID_Clean
        // and ID_ModeScroller views are removed before the finger is placed.
        guide.addScript(new MoreInfoTipStep(showMoreHint, showModeScrollMask));
    }

    public void showMoreInfo() {
        guide.addScript(new MoreInfoHighlightStep());
    }

    protected class MoreInfoTipStep extends BaseScript {

        protected boolean showHint;
        protected boolean clearOthers;

        public MoreInfoTipStep() {
            // By default no text hint is shown and the ID_Clean and ID_ModeScroller views are
            // removed.
            this(false, true);
        }

        public MoreInfoTipStep(boolean showHint, boolean clearOthers) {
            this.showHint = showHint;
            this.clearOthers = clearOthers;
        }

        @Override
        public GuideView[] getViews() {
            return new GuideView[0];
        }

        @Override
        public void attach(Activity context, ScriptScene scene) {
            if (clearOthers) {
                scene.removeView(scene.findView("ID_Clean"));
                scene.removeView(scene.findView("ID_ModeScroller"));
            }
            sceneView = scene.createCustomView(context, anchorView, true, guideListener);

            // Created once per script object and reused, so repeated tip steps reposition the same
            // finger view.
            if (fingerView2 == null) {
                fingerView2 = createFingerHand(context, scene, 0, 0, true);
            }

            // Offsets the finger from sceneView's a by half the difference between the two c
            // values, then shifts it by dipToPx(4). For example, a at 100, sceneView c at 300 and
            // finger c at 60 give 100 + 120 - dipToPx(4).
            fingerX = sceneView.getRegion().a + ((sceneView.getRegion().c - fingerView2.getRegion().c) / 2) - dipToPx(4);
            fingerY = sceneView.getRegion().b - dipToPx(7);
            // The finger keeps its own c and d, so only its position changes.
            fingerView2.setRegion(fingerX, fingerY, fingerView2.getRegion().c, fingerView2.getRegion().d);
            fingerView2.setAnimation(pulseAnimation);
            // Attached under the id ID_Finger, the same kind of id that findView uses above to
            // look up the views it removes.
            scene.attachViewWithId(fingerView2, "ID_Finger", null);

            if (showHint) {
                AnchoredTextScene gravityScene = new AnchoredTextScene(context, scene, false, 30);
                TextView textView = gravityScene.getView();
                textView.setTextColor(Color.WHITE);
                textView.setText(multiLang.getString("guide_more_info"));
                gravityScene.replaceView(8, true, sceneView);
                gravityScene.addViewAt(8, false, fingerView2);
                gravityScene.setTextSize(15);
                gravityScene.updateLayout();
                scene.attachView(gravityScene, null);
            }
        }
    }

    protected class MoreInfoHighlightStep extends BaseScript {
        protected GuideView moreInfoView;
        protected GuideView[] highlightViews;

        @Override
        public GuideView[] getViews() {
            ViewList views = new ViewList();
            views.addAll(sceneView);
            views.addAll(highlightViews);
            views.addAll(moreInfoView);
            return views.toArray();
        }

        @Override
        public void attach(Activity context, ScriptScene scene) {
            // Creates a new non-clickable view with no listener; taps go to the blank view
            // attached below with guideListener.
            sceneView = scene.createCustomView(context, anchorView, false, null);
            sceneView.getView().setBackgroundColor(context.getResources().getColor(R.color.color_guide_more_bg));
            int x = 20;
            // The right padding is the scene view's a value plus 20, so an a of 40 gives 60.
            int rightPadding = sceneView.getRegion().a + x;
            int y = 20;
            highlightViews = buildArrowTextGuide(context, scene, multiLang.getString("guide_more_info"), sceneView, true, true, y, rightPadding);
            moreInfoView = new BlankGuideView(context, scene, true);
            scene.attachView(moreInfoView, guideListener);
        }
    }
}
