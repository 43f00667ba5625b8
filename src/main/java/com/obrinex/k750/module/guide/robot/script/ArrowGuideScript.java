/*
 * Queues one guide step that marks two views with arrow hints and adds a confirm button.
 * showArrows wraps the two views in an ArrowStep and hands it to the controller; nothing is built
 * until the controller starts that step. Then start creates the elements and gathers them in the
 * step's list, and getViews returns that list as an array.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.view.View;

import com.obrinex.k750.AppResources;
import com.obrinex.k750.module.guide.scene.view.GuideElement;
import com.obrinex.k750.module.guide.script.AbstractScript;
import com.obrinex.k750.module.guide.script.SceneManager;
import com.obrinex.k750.module.guide.script.SceneViewList;
import com.obrinex.k750.module.guide.script.ScriptGuide;
import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * 箭头引导：为两个视图显示带箭头的提示，并显示确认按钮
 */
public class ArrowGuideScript extends GuideSceneFactory {

    protected class ArrowStep extends AbstractScript {

        protected View firstView, secondView;
        /**
         * Holds every element that start creates, in creation order; each call to start appends
         * again rather than replacing.
         */
        protected SceneViewList views = new SceneViewList();

        public ArrowStep(View firstView, View secondView) {
            this.firstView = firstView;
            this.secondView = secondView;
        }

        @Override
        public GuideElement[] getViews() {
            return views.toArray();
        }

        @Override
        public void start(Activity activity, final SceneManager manager) {
            // The two hints differ only in text key, arrow drawable and the second boolean flag;
            // every numeric layout argument is the same for both.
            GuideElement[] hintScenes1 = createScrollerScenes(activity, manager, this.firstView, MultiLangBuilder.getLoader().getString("robotlanid_10243"),false, true, AppResources.drawable.public_arrow_guide_1_v1, 50, 12, 0, -20, 15, null);
            views.addViews(hintScenes1);

            GuideElement[] hintScenes2 = createScrollerScenes(activity, manager, this.secondView, MultiLangBuilder.getLoader().getString("robotlanid_10244"),false, false, AppResources.drawable.public_arrow_guide_2_v1, 50, 12, 0, -20, 15, null);
            views.addViews(hintScenes2);

            // Only the confirm button is given sceneListener; both hint calls pass null as their
            // last argument.
            GuideElement sceneKnown = createDefaultButtonScene(activity, manager, MultiLangBuilder.getLoader().getString("common_known"), 50, sceneListener);
            views.addViews(sceneKnown);

        }
    }

    public ArrowGuideScript(ScriptGuide controller) {
        super(controller);
    }

    /**
     * powerView gets the first hint and modeView the second; the step is only queued here.
     */
    public void showArrows(View powerView, View modeView) {
        controller.addScript(new ArrowStep(powerView, modeView));
    }
}
