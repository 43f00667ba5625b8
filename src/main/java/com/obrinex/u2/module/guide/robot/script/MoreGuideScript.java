/*
 * Builds guide steps around one target view passed to the constructor. MoreInfoStep takes a
 * snapshot of the target, optionally first removing the guides with ids "ID_Clean" and
 * "ID_ModeScroller", then places a pulsing finger just above the snapshot and can add an info
 * text. HintStep takes a snapshot over a coloured background and adds an arrow label and a plain
 * hint view. anchorView, fingerView3 and the offsets belong to the outer script and are shared by
 * both steps, so each start overwrites anchorView.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obrinex.libs.guide.guide.scene.view.ImageGuide;
import com.obrinex.libs.guide.guide.scene.view.PlainGuide;
import com.obrinex.libs.guide.guide.scene.view.SceneView;
import com.obrinex.libs.guide.guide.scene.view.TextGuide;
import com.obrinex.libs.guide.guide.script.GuideManager;
import com.obrinex.libs.guide.guide.script.ScriptBase;
import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.libs.guide.guide.script.ViewList;
import com.obrinex.u2.AppResources;
import com.obrinex.u2.module.guide.scene.view.ScrollerModeView;

public class MoreGuideScript extends RobotModeGuide {
    // views
    protected View targetView;
    /**
     * Holds the snapshot from whichever step started most recently. HintStep.getViews reads it.
     */
    protected SceneView anchorView;
    /**
     * Created lazily on the first MoreInfoStep.start and reused by later starts, which only move
     * it.
     */
    protected ImageGuide fingerView3;
    protected ScrollerModeView moreView;

    // finger view region
    protected int offsetX, offsetY;

    public MoreGuideScript(ScriptGuide guideScript, View moreView) {
        super(guideScript);
        this.targetView = moreView;
    }

    public void showDefault() {
        guideScript.add(new MoreInfoStep());
    }

    public void showWithOptions(boolean info, boolean clean) {
        guideScript.add(new MoreInfoStep(info, clean));
    }

    public void showHint() {
        guideScript.add(new HintStep());
    }

    /**
     * Guide step:
     *
     * Snapshot the target view and point a finger at it, optionally with an info text.
     *
     */
    protected class MoreInfoStep extends ScriptBase {
        protected boolean showInfo;
        protected boolean showClean;

        public MoreInfoStep() {
            // The default shows no info text and does remove the existing clean and mode-scroller
            // guides.
            this(false, true);
        }

        public MoreInfoStep(boolean showInfo, boolean showClean) {
            this.showInfo = showInfo;
            this.showClean = showClean;
        }

        @Override
        public SceneView[] getViews() {
            // Returns an empty array because this step adds its views straight to guideManager
            // instead of returning them.
            return new SceneView[0];
        }

        @Override
        public void start(Activity activity, GuideManager guideManager) {
            // remove existed views
            if (showClean) {
                guideManager.removeGuide(guideManager.findGuideById("ID_Clean"));
                guideManager.removeGuide(guideManager.findGuideById("ID_ModeScroller"));
            }

            // The snapshot carries sceneListener, so interaction with the target is reported
            // through it.
            anchorView = guideManager.addSnapshotTarget(activity, targetView, true, sceneListener);

            // add finger
            if (fingerView3 == null)
                fingerView3 = createFingerView(activity, guideManager, 0, 0, true);

            // Centres the finger horizontally over the snapshot and then shifts it 4dp left. For
            // example, with an anchor at x=100 and width 200 and a finger 40 wide, the result is
            // 100 + (200 - 40) / 2 = 180, minus dpToPx(4), which is 8 px at density 2, giving 172.
            // offsetY places the top of the finger 7dp above the top of the snapshot.
            offsetX = anchorView.getRegion().x + (anchorView.getRegion().width - fingerView3.getRegion().width) / 2 - dpToPx(4);
            offsetY = anchorView.getRegion().y - dpToPx(7);
            // Only the position changes; the finger keeps its own width and height.
            fingerView3.setRegion(offsetX, offsetY, fingerView3.getRegion().width, fingerView3.getRegion().height);
            fingerView3.setAnimationOnly(pulseAnimation);
            // The finger is added under the fixed id "ID_Finger" with no listener.
            guideManager.addGuide(fingerView3, "ID_Finger", null);

            // info
            if (showInfo) {
                TextGuide infoText = new TextGuide(activity, guideManager, false, 30);
                TextView textView = infoText.getView();
                textView.setTextColor(Color.WHITE);
                textView.setText(multiLang.getString("guide_more_info"));
                // Places the text relative to both the snapshot and the finger, so this must come
                // after the finger's region is set above.
                infoText.replaceView(8, true, anchorView);
                infoText.insertView(8, false, fingerView3);
                infoText.setTextSize(15);
                // Called once text, colour, placement and size are all set.
                infoText.onReset();
                // Attached with a null listener, unlike the snapshot, which reports to
                // sceneListener.
                guideManager.attachView(infoText, null);
            }
        }
    }


    /**
     * Guide step:
     *
     * Snapshot the target view on a background, with an arrow label and a hint view.
     *
     */
    protected class HintStep extends ScriptBase {
        protected SceneView[] views;
        protected SceneView hintView;

        @Override
        public SceneView[] getViews() {
            // Includes the outer anchorView, which reflects the last started step. views and
            // hintView are null until start has run.
            ViewList list  = new ViewList();
            list.add(anchorView);
            list.add(views);
            list.add(hintView);
            return list.toArray();
        }

        @Override
        public void start(Activity activity, GuideManager guideManager) {
            // This snapshot gets no listener; the hint view attached below carries sceneListener
            // instead.
            anchorView = guideManager.addSnapshotTarget(activity, targetView, false, null);
            anchorView.getView().setBackgroundColor(activity.getResources().getColor(AppResources.color.color_guide_more_bg));

            int offset = 20;
            // Example: for an anchor at x=120, bias is 120 + 20 = 140.
            int bias = anchorView.getRegion().x + offset;
            views = RobotModeGuide.buildArrowWithLabel(activity, guideManager, multiLang.getString("guide_more_info"), anchorView, true, true, 20, bias);
            // create hint
            hintView = new PlainGuide(activity, guideManager, true);
            guideManager.attachView(hintView, sceneListener);
        }
    }
}
