/*
 * Adds one guide step to the inherited guide script that shows two labelled arrow images aimed at
 * two target views, then a blue button that ends the guide. showArrows only adds the step; the
 * scene views are built later, in the step's start, and collected into a list that getViews
 * returns. Before start runs, that list is still empty.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.view.View;

import com.obrinex.libs.guide.guide.scene.view.SceneView;
import com.obrinex.libs.guide.guide.script.GuideManager;
import com.obrinex.libs.guide.guide.script.ScriptBase;
import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.libs.guide.guide.script.ViewList;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.AppResources;

public class ArrowGuideScript extends RobotModeGuide {

    public ArrowGuideScript(ScriptGuide guideScript) {
        super(guideScript);
    }

    /**
     * @param firstArrowId  first arrow target
     * @param secondArrowId second arrow target
     */
    public void showArrows(View firstArrowId, View secondArrowId) {
        // add step
        guideScript.add(new ArrowStep(firstArrowId, secondArrowId));
    }


    /**
     * Guide step:
     * <p>
     * Show 2 arrows, end with a "known" button to accept the guide.
     */
    protected class ArrowStep extends ScriptBase {
        protected View firstTarget;
        protected View secondTarget;

        /**
         * Collects every scene view that start builds. start appends to it without clearing it
         * first.
         */
        protected ViewList views = new ViewList();

        public ArrowStep(View firstArrowId, View secondArrowId) {
            this.firstTarget = firstArrowId;
            this.secondTarget = secondArrowId;
        }

        @Override
        public SceneView[] getViews() {
            // Returns only what start has added so far.
            return views.toArray();
        }

        @Override
        public void start(Activity activity, GuideManager guideManager) {
            // The same character limit is passed to both arrow labels and to the button.
            int maxChar = 50;

            // First arrow
            SceneView[] firstLabel = buildImageWithLabel(activity, guideManager, firstTarget, MultiLangBuilder.getLoader().getString("robotlanid_10243"), false, true, AppResources.drawable.public_arrow_guide_1_v1, maxChar, 12, 0, -20, 15, null);
            // Both arrows use the same numeric layout arguments. They differ only in text key,
            // image and the second boolean flag, which is true here and false for the second
            // arrow.
            views.add(firstLabel);
            // Second arrow
            SceneView[] secondLabel = buildImageWithLabel(activity, guideManager, secondTarget, MultiLangBuilder.getLoader().getString("robotlanid_10244"), false, false, AppResources.drawable.public_arrow_guide_2_v1, maxChar, 12, 0, -20, 15, null);
            views.add(secondLabel);
            // Add "Know" button
            SceneView knowGuide = createBlueButtonGuide(activity, guideManager,  MultiLangBuilder.getLoader().getString("common_known"), maxChar, sceneListener);
            // The button is wired to the inherited sceneListener, so accepting the guide is
            // reported through it. The arrows get a null listener.
            views.add(knowGuide);
        }
    }

}
