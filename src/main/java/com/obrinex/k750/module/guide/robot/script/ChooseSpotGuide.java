/*
 * Queues three steps on the shared controller: a 300 ms timed scene, a step that draws a line hint
 * toward the spot view, then a mode step that shows that hint together with the finger view. The
 * hint items pass from the second step to the third through the chosenRegions field. That field is
 * written when the second step starts and read when the third builds its scenes, so the steps must
 * run in the order they are added.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.view.View;

import com.obrinex.k750.guide.overlay.DelayedSceneProvider;
import com.obrinex.k750.guide.overlay.ScriptGuide;
import com.obrinex.k750.guide.overlay.SceneCollector;
import com.obrinex.k750.guide.overlay.SceneList;
import com.obrinex.k750.module.guide.scene.view.GuideItem;

public class ChooseSpotGuide extends BaseGuideScript {
    public ChooseSpotGuide(ScriptGuide controller) {
        super(controller);
    }

    /**
     * Written by ChooseSpotStep.start and read by ChooseSpotRegionStep.getScenes; it is null until
     * the first of these has run.
     */
    protected GuideItem[] chosenRegions;

    public void showSpotGuides(View spotBtn, int fullResId) {
        controller.addStep(createTimedScene(300));
        controller.addStep(new ChooseSpotStep(spotBtn));
        controller.addStep(new ChooseSpotRegionStep(fullResId, modeListener));
    }

    protected class ChooseSpotStep extends DelayedSceneProvider {
        protected View spotView;

        public ChooseSpotStep(View spotView) {
            super(stepListener, 1000);

            this.spotView = spotView;
        }

        @Override
        public void start(Activity act, SceneCollector callback) {
            chosenRegions = buildLineHint(act, callback,
                    spotView, translator.getText("guide_choose_spot"),
                    false, 50, 10, null);

            // The parent start runs only after the hint is built, so chosenRegions is already set
            // when the delayed provider takes over.
            super.start(act, callback);
        }

        @Override
        public GuideItem[] getScenes() {
            // An empty array means this step shows no scenes of its own; its hint items reach the
            // screen through chosenRegions in the next step.
            return new GuideItem[0];
        }
    }

    protected class ChooseSpotRegionStep extends ModeStep {

        public ChooseSpotRegionStep(int imageResId, ModeGuideScript.ModeCallback listener) {
            super(imageResId, listener);
        }

        @Override
        public GuideItem[] getScenes() {
            // The hint items are added before the finger view, so the finger view comes after them
            // in the returned array.
            SceneList regions = new SceneList();
            regions.addScenes(chosenRegions);
            regions.addScenes(fingerView);
            return regions.getSceneArray();
        }
    }
}
