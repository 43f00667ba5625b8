/*
 * Queues finger, tip and spotlight steps that point the user at one anchor view. Each public
 * method only adds a step to the controller, and the step builds its scene items when it is
 * started with an activity and scene manager. The steps share the outer fields. targetView is
 * overwritten by whichever step started last, and SpotlightStep.getScenes reads it. The finger
 * image is created once and reused by later finger steps.
 */
package com.obrinex.robot.robot.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obrinex.robot.robot.module.guide.scene.view.FullScreenColorItem;
import com.obrinex.robot.robot.module.guide.scene.view.ImageItem;
import com.obrinex.robot.robot.module.guide.scene.view.ScrollerSceneView;
import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;
import com.obrinex.robot.robot.module.guide.scene.view.TextSceneView;
import com.obrinex.robot.robot.module.guide.script.BaseScript;
import com.obrinex.robot.robot.module.guide.script.GuideSceneManager;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;
import com.obrinex.robot.robot.module.guide.script.SceneList;

/**
 * 手指指引脚本
 */
public class FingerGuideScript extends GuideSceneBuilder {
    protected int highlightX;
    protected int highlightY;
    protected ScrollerSceneView spotView;
    protected View anchorView;
    /**
     * Created lazily by the first finger step and reused afterwards, so later steps only reset its
     * position and animation.
     */
    protected ImageItem fingerView2;
    protected SceneItem targetView;

    public FingerGuideScript(ScriptGuide controller, View anchorView) {
        super(controller);
        this.anchorView = anchorView;
    }

    public void showFinger() {
        controller.addScript(new FingerHintStep());
    }

    /**
     * The first argument becomes the step's hasClean flag, which decides whether the text tip is
     * added; showFinger passes false and true.
     */
    public void showTip(boolean hasClean,boolean hasMode) {
        controller.addScript(new FingerHintStep(hasClean,hasMode));
    }

    public void showSpotlight() {
        controller.addScript(new SpotlightStep());
    }

    protected class SpotlightStep extends BaseScript {
        protected SceneItem spotlight;
        protected SceneItem[] targets;

        public SpotlightStep() {
        }

        @Override
        public SceneItem[] getScenes() {
            SceneList items = new SceneList();
            items.addAll(targetView);
            items.addAll(targets);
            items.addAll(spotlight);
            return items.toArray();
        }

        @Override
        public void start(Activity activity, GuideSceneManager manager) {
            targetView = manager.addViewScene(activity, anchorView, false, null);
            targetView.getView().setBackgroundColor(Color.parseColor("#60d1e0"));

            // The anchor point is the bottom centre of the target region, e.g. x=100, width=200,
            // y=50 and height=40 give (200, 90).
            int anchorX = targetView.getRegion().x + targetView.getRegion().width / 2;
            int anchorY = targetView.getRegion().y + targetView.getRegion().height;
            targets = buildPointerGuide(activity, manager, multiLangStrings.getString("guide_more_info"), false, true, 40, anchorX, anchorY);

            // The full-screen item is added last and is the only item here given sceneListener;
            // the highlighted target is added with a null callback.
            spotlight = new FullScreenColorItem(activity, manager, true);
            manager.addScene(spotlight, sceneListener);

        }
    }

    protected class FingerHintStep extends BaseScript {
        protected boolean hasClean;
        protected boolean hasMode;

        public FingerHintStep () {
            this(false,true);
        }

        public FingerHintStep (boolean showTip,boolean hasMode) {
            this.hasClean = showTip;
            this.hasMode = hasMode;
        }

        @Override
        public SceneItem[] getScenes() {
            // Returns nothing even though start adds scenes, so callers of getScenes see none of
            // this step's items.
            return new SceneItem[0];
        }

        @Override
        public void start(Activity activity, GuideSceneManager manager) {

            if (hasMode){
                // Scenes registered as ID_Clean and ID_ModeScroller are removed before the finger
                // is drawn, and only when hasMode is set.
                manager.removeScene(manager.findSceneById("ID_Clean"));
                manager.removeScene(manager.findSceneById("ID_ModeScroller"));
            }
            targetView = manager.addViewScene(activity, anchorView, true, sceneListener);
            if (fingerView2 == null) {
                fingerView2 = createFingerGuide(activity, manager, 0, 0, true);
            }
            // place the finger horizontally centred on the target, slightly above its top edge
            highlightX = targetView.getRegion().x + (targetView.getRegion().width - fingerView2.getRegion().width) / 2 - dpToPx(4);
            highlightY = targetView.getRegion().y - dpToPx(7);
            // Only the position changes and the size is kept. E.g. target x=100, width=200, y=300,
            // finger width 60, dpToPx(4)=8 and dpToPx(7)=14 give (162, 286).
            fingerView2.setRegion(highlightX, highlightY, fingerView2.getRegion().width, fingerView2.getRegion().height);

            fingerView2.setAnimation(pulseAnimation);
            // Registered under ID_Finger with no click callback; only targetView, added above,
            // carries sceneListener.
            manager.addScene(fingerView2, "ID_Finger", null);

            if (this.hasClean){
                TextSceneView tips = new TextSceneView(activity, manager, false, 30);
                TextView textView = tips.getView();
                textView.setTextColor(Color.WHITE);
                textView.setText(multiLangStrings.getString("guide_more_info"));
                tips.showItem(8, true, targetView);
                tips.updateItem(8, false, fingerView2);
                tips.setTextSize(15);
                tips.clearItems();
                manager.addScene(tips, null);
            }
        }
    }
}
