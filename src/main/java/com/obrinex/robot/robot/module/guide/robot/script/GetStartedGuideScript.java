/*
 * Queues one guide step that shows a centered "get started" button and a vertical-line hint
 * pointing at a given view. The step builds its scenes when it is attached and keeps them in its
 * own collector, and getScenes hands them out from there.
 */
package com.obrinex.robot.robot.module.guide.robot.script;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.obrinex.robot.robot.module.guide.overlay.script.AbstractScript;
import com.obrinex.robot.robot.module.guide.overlay.script.SceneCollector;
import com.obrinex.robot.robot.module.guide.overlay.script.ScriptGuide;
import com.obrinex.robot.robot.module.guide.overlay.script.ViewSteps;
import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;

/**
 * Describe
 *  脚本动画：显示开始引导
 */
public class GetStartedGuideScript extends GuideScriptBuilder {

    public GetStartedGuideScript(ScriptGuide controller) {
        super(controller);
    }

    // 添加开始引导步骤
    public void addGetStarted(View view) {
        controller.addScript(new GetStartedStep(view));
    }

    // 显示Get started
    protected class GetStartedStep extends AbstractScript {

        /**
         * Filled only by attach, so getScenes returns whatever attach has added so far.
         */
        protected SceneCollector collector = new SceneCollector();
        protected View view;

        public GetStartedStep(View view){
            this.view = view;
        };

        @Override
        public GuideScene[] getScenes() {
            return collector.toArray();
        }

        @Override
        public void attach(Activity activity, ViewSteps viewSteps) {

            // 居中显示的Get started按钮
            GuideScene buttonScene = buildDefaultButton(activity, viewSteps, multiLang.getText("guide_get_started"), 0, modeListener);
            buttonScene.setCenterGravity(Gravity.CENTER);
            collector.addScenes(buttonScene);

            // 添加竖线提示
            GuideScene[] scenes = buildDefaultVerticalLineGroup(activity, viewSteps, view, multiLang.getText("guide_onpress_start"), true, 15,null);
            collector.addScenes(scenes);
        }
    }
}
