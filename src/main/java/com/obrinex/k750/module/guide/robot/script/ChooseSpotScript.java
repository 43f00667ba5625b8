/*
 * Queues three steps that prompt the user to pick a spot and then hand off to mode selection.
 * showChooseSpot adds a 300 ms empty script, then ChooseSpotStep, then ResultStep, in that order.
 * ChooseSpotStep creates the spot line elements and stores them in the shared spotViews field, but
 * reports none of its own. ResultStep later returns those same elements together with the finger,
 * so ChooseSpotStep must start before ResultStep's getViews is asked.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.view.View;

import com.obrinex.k750.module.guide.scene.view.GuideElement;
import com.obrinex.k750.module.guide.script.DelayedScript;
import com.obrinex.k750.module.guide.script.SceneManager;
import com.obrinex.k750.module.guide.script.SceneViewList;
import com.obrinex.k750.module.guide.script.ScriptGuide;

/**
 * 定点引导：提示选择定点位置
 */
public class ChooseSpotScript extends GuideSceneFactory {

    /**
     * Written by ChooseSpotStep.start and read by ResultStep.getViews; until that start runs it is
     * still null.
     */
    protected GuideElement spotViews[];

    public ChooseSpotScript(ScriptGuide controller) {
        super(controller);
    }


    protected class ChooseSpotStep extends DelayedScript {

        protected View spotView;

        public ChooseSpotStep(View spotView) {
            // Runs as a DelayedScript with scriptListener and a delay of 1000, so the next step
            // follows that delay.
            super(scriptListener, 1000);
            this.spotView = spotView;
        }

        @Override
        public GuideElement[] getViews() {
            // Empty on purpose: the elements built here are reported by ResultStep through
            // spotViews.
            return new GuideElement[0];
        }

        @Override
        public void start(Activity activity, final SceneManager manager) {
            spotViews = createHorizontalLineScenes(activity, manager,
                    spotView, langHelper.getString("guide_choose_spot"), false, 50, 10, null);
            // Elements are created first, so they already exist before the delayed continuation is
            // scheduled.
            super.start(activity, manager);
        }
    }

    protected class ResultStep extends ModeSelectStep {

        public ResultStep(int strengthType, BaseRobotScript.ModeCallback selectListener) {
            super(strengthType, selectListener);
        }

        @Override
        public GuideElement[] getViews() {
            // Gives the spot line elements, which the previous step built, to this step as well,
            // alongside the finger.
            SceneViewList list = new SceneViewList();
            list.addViews(spotViews);
            list.addViews(finger);
            return list.toArray();
        }
    }

    public void showChooseSpot(View view, int strengthType) {
        controller.addScript(createEmptyScript(300));
        controller.addScript(new ChooseSpotStep(view));
        controller.addScript(new ResultStep(strengthType, selectListener));
    }
}
