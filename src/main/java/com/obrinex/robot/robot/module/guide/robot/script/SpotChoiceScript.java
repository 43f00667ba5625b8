/*
 * Queues three steps in order: a blank step of 300, a step that draws a line-and-text hint on the
 * spot anchor and then waits 1000, and a mode-switch step that reports through
 * scriptEventCallback. The hint items are kept in the shared spotScenes field so the later result
 * step can list them.
 */
package com.obrinex.robot.robot.module.guide.robot.script;

import android.app.Activity;
import android.view.View;

import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;
import com.obrinex.robot.robot.module.guide.script.DelayedScript;
import com.obrinex.robot.robot.module.guide.script.GuideSceneManager;
import com.obrinex.robot.robot.module.guide.script.SceneList;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;

/**
 * 定点清扫选择提示
 */
public class SpotChoiceScript extends GuideSceneBuilder {
    /**
     * Written by SpotChoiceDelayStep.start and read by SpotChoiceResultStep.getScenes, so it stays
     * unset until the delay step has started.
     */
    protected SceneItem[] spotScenes;

    public SpotChoiceScript(ScriptGuide c) {
        super(c);
    }

    public void showChooseSpot(View anchorView, int targetMode) {
        controller.addScript(createBlankStep(300));
        controller.addScript(new SpotChoiceDelayStep(anchorView));
        controller.addScript(new SpotChoiceResultStep(targetMode, scriptEventCallback));
    }


    protected class SpotChoiceDelayStep extends DelayedScript {
        protected View spotAnchor;

        public SpotChoiceDelayStep(View spotAnchor) {
            super(stepCallback, 1000);
            this.spotAnchor = spotAnchor;
        }

        @Override
        public SceneItem[] getScenes() {
            return new SceneItem[0];
        }

        @Override
        public void start(Activity activity, GuideSceneManager manager) {
            // The scenes are built before super.start, so they exist before the delay begins.
            spotScenes = buildLineTextGuide(activity, manager, spotAnchor, multiLangStrings.getString("guide_choose_spot"), false, 50, 10, null);
            super.start(activity, manager);
        }
    }

    protected class SpotChoiceResultStep extends ModeSwitchStep {
        public SpotChoiceResultStep(int targetMode, ModeGuideScript.ModeChangeListener callback) {
            super(targetMode, callback);
        }

        @Override
        public SceneItem[] getScenes() {
            SceneList items = new SceneList();
            items.addAll(spotScenes);
            items.addAll(fingerView);
            return items.toArray();
        }
    }
}
