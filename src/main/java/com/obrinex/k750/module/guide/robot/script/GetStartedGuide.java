/*
 * Adds one step to the shared controller: a button centred on the screen, plus a vertical hint
 * with translated text pointing at the given view. The step builds its items in start and appends
 * them to its own SceneList, button first and hint second. getScenes returns that list, so before
 * start runs it returns a list with nothing added.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.obrinex.k750.guide.overlay.AbstractSceneProvider;
import com.obrinex.k750.guide.overlay.ScriptGuide;
import com.obrinex.k750.guide.overlay.SceneCollector;
import com.obrinex.k750.guide.overlay.SceneList;
import com.obrinex.k750.module.guide.scene.view.GuideItem;

public class GetStartedGuide extends BaseGuideScript {
    public GetStartedGuide(ScriptGuide controller) {
        super(controller);
    }

    public void showGetStarted(View btnView) {
        controller.addStep(new GetStartedStep(btnView));
    }

    protected class GetStartedStep extends AbstractSceneProvider {
        protected SceneList steps;
        protected View targetView;

        public GetStartedStep(View targetView) {
            this.steps = new SceneList();
            this.targetView = targetView;
        }

        @Override
        public GuideItem[] getScenes() {
            return this.steps.getSceneArray();
        }

        @Override
        public void start(Activity act, SceneCollector callback) {
            GuideItem getStartedButton = createDefaultButton(act, callback,
                    translator.getText("guide_get_started"), 0, touchListener);
            // setGravity throws IllegalStateException unless the button already has layout params
            // and a region, so createDefaultButton must supply both; CENTER then places it in the
            // middle of the screen on both axes.
            getStartedButton.setGravity(Gravity.CENTER);
            steps.addScenes(getStartedButton);

            GuideItem[] onpressHint = buildVerticalHint(act, callback,
                    targetView,
                    translator.getText("guide_onpress_start"),
                    true, 15,
                    null);
            steps.addScenes(onpressHint);
        }
    }
}
