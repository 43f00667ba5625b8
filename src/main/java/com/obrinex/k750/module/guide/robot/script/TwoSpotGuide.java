/*
 * Adds one step that marks two views at once, each with an image hint made of an arrow drawable
 * and translated text. The step also adds a button whose text comes from the common_known key. In
 * start the items are appended to the step's SceneList in this order: first hint, second hint,
 * button. getScenes returns that list.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.view.View;

import com.obrinex.k750.R;
import com.obrinex.k750.guide.overlay.AbstractSceneProvider;
import com.obrinex.k750.guide.overlay.ScriptGuide;
import com.obrinex.k750.guide.overlay.SceneCollector;
import com.obrinex.k750.guide.overlay.SceneList;
import com.obrinex.k750.module.guide.scene.view.GuideItem;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class TwoSpotGuide extends BaseGuideScript {

    public TwoSpotGuide(ScriptGuide controller) {
        super(controller);
    }

    /**
     * 当有两个区域的指引时使用这个方法
     */
    public void showTwoSpots(View topView, View bottomView) {
        controller.addStep(new TwoSpotStep(topView, bottomView));
    }

    protected class TwoSpotStep extends AbstractSceneProvider {
        protected View firstView;
        protected View secondView;

        /**
         * Created with the step and filled only in start; nothing clears it, so each further call
         * to start appends another full set of items.
         */
        protected SceneList regions = new SceneList();

        public TwoSpotStep(View firstView, View secondView) {
            this.firstView = firstView;
            this.secondView = secondView;
        }

        @Override
        public GuideItem[] getScenes() {
            return this.regions.getSceneArray();
        }

        @Override
        public void start(final Activity act, final SceneCollector callback) {
            // The two hint calls differ only in the target view, the text key, the second boolean
            // flag and the arrow drawable; all numeric layout arguments are the same.
            GuideItem[] firHint = buildImageHint(act, callback,
                    firstView,
                    MultiLangBuilder.getInstance().getText("robotlanid_10243"),
                    false, true, R.drawable.public_arrow_guide_1_v1,
                    50, 12,
                    0, -20, 15, null);
            this.regions.addScenes(firHint);

            GuideItem[] botHint = buildImageHint(act, callback,
                    secondView,
                    MultiLangBuilder.getInstance().getText("robotlanid_10244"),
                    false, false, R.drawable.public_arrow_guide_2_v1,
                    50, 12,
                    0, -20, 15, null);
            this.regions.addScenes(botHint);

            // Uses the same touchListener as the get-started button, but passes 50 where that
            // guide passes 0.
            GuideItem knownButton = BaseGuideScript.createDefaultButton(act, callback, MultiLangBuilder.getInstance().getText("common_known"), 50, touchListener);
            regions.addScenes(knownButton);
        }
    }
}
