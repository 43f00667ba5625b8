/*
 * Adds three steps in a fixed order: a selection step built with 300, a delayed step with 1000
 * that draws a vertical line with a label at the spot view, and a finger step that shows those
 * labels together with the shared finger view. The outer spotViews field is the state they share.
 * SpotViewStep.start writes it and SpotStep.getViews reads it, so the finger step depends on
 * running after the delayed step.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.view.View;

import com.obrinex.libs.guide.guide.scene.view.SceneView;
import com.obrinex.libs.guide.guide.script.DelayedScript;
import com.obrinex.libs.guide.guide.script.GuideManager;
import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.libs.guide.guide.script.ViewList;

public class ChooseSpotScript extends RobotModeGuide {
    // views
    protected SceneView[] spotViews;

    public ChooseSpotScript(ScriptGuide guideScript) {
        super(guideScript);
    }

    public void showChooseSpot(View spotView, int oldMode) {
        guideScript.add(createSelectionStep(300));
        guideScript.add(new SpotViewStep(spotView));
        guideScript.add(new SpotStep(oldMode, modeCallback));
    }

    protected class SpotViewStep extends DelayedScript {
        protected View spotView;

        public SpotViewStep(View spotView) {
            super(stepListener, 1000);
            this.spotView = spotView;
        }

        @Override
        public SceneView[] getViews() {
            // Returns an empty array. The labels it builds are exposed through SpotStep.getViews
            // instead.
            return new SceneView[0];
        }

        @Override
        public void start(Activity activity, GuideManager guideManager) {
            // create spot view
            spotViews = RobotModeGuide.buildVerticalLineWithLabel(activity, guideManager, spotView, multiLang.getString("guide_choose_spot"), false, 50, 10, null);

            // The base start is called only after spotViews has been assigned.
            super.start(activity, guideManager);
        }
    }

    protected class SpotStep extends FingerGuideStep {

        public SpotStep(int oldMode, ModeScrollerGuideScript.ModeChangeListener listener) {
            super(oldMode, listener);
        }

        @Override
        public SceneView[] getViews() {
            ViewList viewList = new ViewList();
            // Merges the labels from the previous step with the static finger view shared through
            // RobotModeGuide.
            viewList.add(spotViews);
            viewList.add(RobotModeGuide.fingerView);
            return viewList.toArray();
        }

    }
}
