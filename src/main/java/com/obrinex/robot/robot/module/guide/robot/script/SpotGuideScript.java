/*
 * Queues three guide steps that lead the user to choose a spot: an empty step built with 300, a
 * step that builds a line-and-text highlight around the target view, and a finger step. The
 * highlight step stores its scenes in the shared highlightScenes field instead of returning them.
 * The finger step then returns those same scenes together with its finger, so the highlight keeps
 * showing while the finger is active.
 */
package com.obrinex.robot.robot.module.guide.robot.script;

import android.app.Activity;
import android.view.View;

import com.obrinex.robot.robot.module.guide.overlay.script.DelayedScript;
import com.obrinex.robot.robot.module.guide.overlay.script.SceneCollector;
import com.obrinex.robot.robot.module.guide.overlay.script.ScriptGuide;
import com.obrinex.robot.robot.module.guide.overlay.script.ViewSteps;
import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;

/**
 * Describe
 *  脚本动画：显示选择定点的引导
 */
public class SpotGuideScript extends GuideScriptBuilder {

    /**
     * Written by SpotHighlightStep.attach and read by SpotStep.getScenes, and null until that
     * attach has run.
     */
    protected GuideScene[] highlightScenes;

    public SpotGuideScript(ScriptGuide controller) {
        super(controller);
    }

    // 选择定点步骤
    public void addSpotSteps(View target, int fingerRes) {

        // 延迟300ms
        controller.addScript(createEmptyStep(300));

        // 设置高亮
        controller.addScript(new SpotHighlightStep(target));

        // 手指
        controller.addScript(new SpotStep(fingerRes, selectCallback));
    }

    protected class SpotStep extends ModeFingerStep {

        public SpotStep(int fingerRes, ModeGuideScript.ModeSelectListener listener) {
            super(fingerRes, listener);
        }

        @Override
        public GuideScene[] getScenes() {
            // A new collector on each call merges the current highlight scenes with the finger
            // scene.
            SceneCollector collector = new SceneCollector();
            collector.addScenes(highlightScenes);
            collector.addScenes(finger);
            return collector.toArray();
        }
    }

    protected class SpotHighlightStep extends DelayedScript {

        protected View view;

        public SpotHighlightStep(View spotView) {
            super(startListener, 1000);
            this.view = spotView;
        }

        @Override
        public void attach(Activity activity, ViewSteps viewSteps) {
            String info = multiLang.getText("guide_choose_spot" );
            // Builds the highlight before super.attach runs, so the shared field is ready by the
            // time the parent's attach logic runs.
            highlightScenes = buildLineTextGroup(activity, viewSteps, view , info, false, 50, 10, null);
            super.attach(activity, viewSteps);
        }

        @Override
        public GuideScene[] getScenes() {
            // 背景自己管理，不交由Step管理
            return new GuideScene[0];
        }
    }

}
