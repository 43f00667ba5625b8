/*
 * Queues a step that shows a centred button guide with a get-started text and a vertical line
 * guide pointing at the start button. Both are kept in a list the guide can query.
 */
package com.obrinex.robot.robot.module.guide.robot.script;

import android.app.Activity;
import android.view.View;

import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;
import com.obrinex.robot.robot.module.guide.script.BaseScript;
import com.obrinex.robot.robot.module.guide.script.GuideSceneManager;
import com.obrinex.robot.robot.module.guide.script.SceneList;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;

/**
 * 开始引导 + 点击开始提示
 */
public class GetStartedScript extends GuideSceneBuilder {
    public GetStartedScript(ScriptGuide main) {
        super(main);
    }

    public void showGetStarted(View startBtn) {
        this.controller.addScript(new GetStartedStep(startBtn));
    }

    protected class GetStartedStep extends BaseScript {

        protected View anchor;
        /**
         * Stays empty until start runs, then holds the button item followed by the line guide
         * items.
         */
        protected SceneList sequence = new SceneList();

        public GetStartedStep(View anchor) {
            this.anchor = anchor;
        }

        @Override
        public SceneItem[] getScenes() {
            return this.sequence.toArray();
        }

        @Override
        public void start(Activity activity, GuideSceneManager manager) {
            // The button guide alone receives sceneListener; the line guide passes null, so the
            // step's click handling sits on the button.
            SceneItem hand = buildDefaultButtonGuide(activity, manager, multiLangStrings.getString("guide_get_started"), 0, sceneListener);
            hand.setCenterInFrame(17);
            this.sequence.addAll(hand);

            SceneItem[] on_press = buildDefaultVerticalLineGuide(activity, manager, anchor,
                    multiLangStrings.getString("guide_onpress_start"), true, 15, null);
            this.sequence.addAll(on_press);

        }
    }
}
