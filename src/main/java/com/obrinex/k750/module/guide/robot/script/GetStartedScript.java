/*
 * Queues one guide step that shows a centered start button and a vertical hint line pointing at an
 * anchor view. showGetStarted wraps the anchor in a GetStartedStep and adds it to the controller.
 * When started, the step builds both elements and keeps them in its own list, which getViews
 * returns as an array.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.obrinex.k750.module.guide.scene.view.GuideElement;
import com.obrinex.k750.module.guide.script.AbstractScript;
import com.obrinex.k750.module.guide.script.SceneManager;
import com.obrinex.k750.module.guide.script.SceneViewList;
import com.obrinex.k750.module.guide.script.ScriptGuide;

/**
 * 开始引导：显示开始按钮和启动提示
 */
public class GetStartedScript extends GuideSceneFactory {


    protected class GetStartedStep extends AbstractScript {

        protected View anchorView;
        /**
         * Filled by start in creation order; a second start call appends duplicates.
         */
        protected SceneViewList views = new SceneViewList();

        public GetStartedStep(View anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        public GuideElement[] getViews() {
            return views.toArray();
        }

        @Override
        public void start(Activity activity, final SceneManager manager) {
            // Only the button gets sceneListener; the hint line passes null.
            GuideElement getStartedButton = createDefaultButtonScene(activity, manager, langHelper.getString("guide_get_started"), 0, sceneListener);
            // Centering overrides whatever position the factory gave the button.
            getStartedButton.centerIn(Gravity.CENTER);
            views.addViews(getStartedButton);

            GuideElement[] hintScenes1 = createDefaultVerticalLineScenes(activity, manager, anchorView, langHelper.getString("guide_onpress_start"), true, 15, null);
            views.addViews(hintScenes1);

        }
    }

    public GetStartedScript(ScriptGuide controller) {
        super(controller);
    }

    public void showGetStarted(View anchorView) {
        controller.addScript(new GetStartedStep(anchorView));
    }

}
