/*
 * Queues a three-step guide. The first step is empty. The second highlights a spot with a
 * horizontal line and text. The third shows a mode-scroll hint with the inherited fingerView.
 * ChooseSpotStep builds the highlight views during attach and stores them in spotHighlights.
 * ChooseSpotHintStep, queued after it, returns those views, so the hint step depends on the
 * earlier step having attached.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.view.View;

import com.obrinex.libs.guide.guide.scene.view.GuideView;
import com.obrinex.libs.guide.script.DelayScript;
import com.obrinex.libs.guide.script.ScriptGuide;
import com.obrinex.libs.guide.script.ScriptScene;
import com.obrinex.libs.guide.script.ViewList;

public class ChooseSpotGuideScript extends RobotGuideSteps {
    /**
     * Written by ChooseSpotStep.attach and read by ChooseSpotHintStep.getViews; it is null until
     * that attach has run.
     */
    protected GuideView[] spotHighlights;

    public ChooseSpotGuideScript(ScriptGuide guide) {
        super(guide);
    }

    public void showChooseSpot(View anchorView, int strongFunctionIconIndex) {
        // Steps run in the order they are added: the empty step of 300, then the highlight step,
        // then the hint.
        guide.addScript(createEmptyStep(300));
        guide.addScript(new ChooseSpotStep(anchorView));
        guide.addScript(new ChooseSpotHintStep(strongFunctionIconIndex, modeListener));
    }

    protected class ChooseSpotHintStep extends ModeScrollStep {
        public ChooseSpotHintStep(int strongFunctionIconIndex, ModeScrollScript.OnModeSelectedListener listener) {
            super(strongFunctionIconIndex, listener);
        }

        @Override
        public GuideView[] getViews() {
            ViewList views = new ViewList();
            views.addAll(spotHighlights);
            views.addAll(fingerView);
            return views.toArray();
        }
    }

    protected class ChooseSpotStep extends DelayScript {
        protected View spotView;

        public ChooseSpotStep(View spotView) {
            super(sceneListener, 1000);
            this.spotView = spotView;
        }

        @Override
        public GuideView[] getViews() {
            // Lists no views of its own; the highlights it builds appear through the hint step's
            // view list.
            return new GuideView[0];
        }

        @Override
        public void attach(Activity context, ScriptScene scene) {
            int width = 50;
            int height = 10;
            spotHighlights = buildHorizontalLineGuide(context, scene, spotView,
                    multiLang.getString("guide_choose_spot"), false, width, height, null);
            super.attach(context, scene);
        }
    }
}
