/*
 * Queues one guide step that shows two arrow-and-text hints and a dismiss button. The first hint
 * is anchored to one view and the second to another. attach builds all three groups in order into
 * the step's collector, and getScenes returns them as one array. The two arrow groups use the same
 * size and offset arguments and differ only in their text, their image and one boolean flag.
 */
package com.obrinex.robot.robot.module.guide.robot.script;

import android.app.Activity;
import android.view.View;

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.guide.overlay.script.AbstractScript;
import com.obrinex.robot.robot.module.guide.overlay.script.SceneCollector;
import com.obrinex.robot.robot.module.guide.overlay.script.ScriptGuide;
import com.obrinex.robot.robot.module.guide.overlay.script.ViewSteps;
import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;

/**
 * Describe
 *  脚本动画：显示两个箭头提示
 */
public class TwoArrowGuideScript extends GuideScriptBuilder {

    public TwoArrowGuideScript(ScriptGuide controller) {
        super(controller);
    }

    // 添加两个箭头提示步骤
    public void addArrows(View target ,View target2) {
        controller.addScript(new ArrowStep(target, target2));
    }

    protected class ArrowStep extends AbstractScript {

        /**
         * Each ArrowStep owns its collector, which stays empty until attach runs.
         */
        protected SceneCollector collector = new SceneCollector();
        protected View firstView;
        protected View secondView;

        public ArrowStep(View firstView, View secondView){
            this.firstView = firstView;
            this.secondView = secondView;
        };

        @Override
        public GuideScene[] getScenes() {
            return collector.toArray();
        }

        @Override
        public void attach(Activity activity, ViewSteps viewSteps) {
            GuideScene[] group;

            // Only the text key, the boolean after false and the drawable differ from the second
            // call below: true here, false there.
            group = buildImageTextGroup(activity, viewSteps, firstView, MultiLangBuilder.getProvider().getText("robotlanid_10243"), false, true,
                    R.drawable.arrow_guide_1, 50, 12, 0, -20, 15, null);
            collector.addScenes(group);

            group = buildImageTextGroup(activity, viewSteps, secondView, MultiLangBuilder.getProvider().getText("robotlanid_10244"), false, false,
                    R.drawable.arrow_guide_2, 50, 12, 0, -20, 15, null);
            collector.addScenes(group);

            // 知道啦
            GuideScene buttonScene = buildDefaultButton(activity, viewSteps, MultiLangBuilder.getProvider().getText("common_known"), 40, modeListener);
            collector.addScenes(buttonScene);
        }
    }
}
