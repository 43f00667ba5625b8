/*
 * Queues a guide step that, once started, places two arrow image-with-text guides on two anchor
 * views and adds a confirm button guide. It collects every created scene item so the guide can
 * query them. showArrows only hands an ArrowStep to the controller. All building happens later in
 * ArrowStep.start, which receives the activity and the scene manager.
 */
package com.obrinex.robot.robot.module.guide.robot.script;

import android.app.Activity;
import android.view.View;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;
import com.obrinex.robot.robot.module.guide.script.BaseScript;
import com.obrinex.robot.robot.module.guide.script.GuideSceneManager;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;
import com.obrinex.robot.robot.module.guide.script.SceneList;

/**
 * 引导箭头
 */
public class ArrowGuideScript extends GuideSceneBuilder {

    public ArrowGuideScript(ScriptGuide main) {
        super(main);
    }

    public void showArrows(View firstAnchor, View secondAnchor) {
        this.controller.addScript(new ArrowStep(firstAnchor, secondAnchor));
    }

    /**
     * Inner class, so it can reach the enclosing script's builder helpers and sceneListener.
     */
    protected class ArrowStep extends BaseScript {

        protected View firstView;
        protected View secondView;
        /**
         * Holds nothing until start runs, and each start call appends further items to it.
         */
        protected SceneList sequence = new SceneList();

        public ArrowStep(View firstAnchor, View secondAnchor) {
            this.firstView = firstAnchor;
            this.secondView = secondAnchor;
        }

        @Override
        public SceneItem[] getScenes() {
            return this.sequence.toArray();
        }

        @Override
        public void start(Activity activity, GuideSceneManager manager) {
            SceneItem[] arrow1 = buildImageTextGuide(activity, manager, firstView,
                    MultiLangBuilder.getLoader().getString("robotlanid_10243"), false, true,
                    AppResources.drawable.arrow_guide_1, 50, 12,0, -20, 15, null);
            this.sequence.addAll(arrow1);
            SceneItem[] arrow2 = buildImageTextGuide(activity, manager, secondView,
                    MultiLangBuilder.getLoader().getString("robotlanid_10244"), false, false,
                    AppResources.drawable.arrow_guide_2, 50, 12,0, -20, 15, null);
            this.sequence.addAll(arrow2);
            // Only the button guide gets sceneListener; both arrow guides pass null, so only the
            // button is given a click callback.
            SceneItem knownButton = buildDefaultButtonGuide(activity, manager, MultiLangBuilder.getLoader().getString("common_known"), 40, sceneListener);
            sequence.addAll(knownButton);

        }
    }

}
