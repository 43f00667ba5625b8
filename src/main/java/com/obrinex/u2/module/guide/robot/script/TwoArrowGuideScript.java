/*
 * Queues one step that labels two views, each with an arrow image and text, and adds a default
 * button wired to guideListener. Both labels use the same blank height, padding, margins and image
 * width. They differ only in anchor, string key, drawable and one boolean argument. All views go
 * into hintBuilder, which getViews returns once attach has run.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.view.View;

import com.obrinex.libs.guide.guide.scene.view.GuideView;
import com.obrinex.libs.guide.script.BaseScript;
import com.obrinex.libs.guide.script.ScriptGuide;
import com.obrinex.libs.guide.script.ScriptScene;
import com.obrinex.libs.guide.script.ViewList;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.R;

public class TwoArrowGuideScript extends RobotGuideSteps {
    public TwoArrowGuideScript(ScriptGuide guide) {
        super(guide);
    }

    public void showTwoArrows(View anchorView, View repeatArrowView) {
        guide.addScript(new TwoArrowStep(anchorView, repeatArrowView));
    }

    protected class TwoArrowStep extends BaseScript {
        protected View firstView;
        protected View secondView;

        protected ViewList hintBuilder = new ViewList();

        public TwoArrowStep(View anchorView, View repeatArrowView) {
            this.firstView = anchorView;
            this.secondView = repeatArrowView;
        }

        @Override
        public GuideView[] getViews() {
            return hintBuilder.toArray();
        }

        @Override
        public void attach(Activity context, ScriptScene scene) {
            // These values are shared by both image-text calls below, so changing one changes both
            // labels.
            int blankHeight = 50;
            int textPadding = 12;
            int marginX = 0;
            int marginY = -20;
            int imgWidth = 15;

            // Text comes from the MultiLangBuilder singleton rather than the inherited multiLang
            // field.
            GuideView[] groupA = buildImageTextGuide(context, scene, firstView,
                    MultiLangBuilder.getInstance().getString("robotlanid_10243"), false, true,
                    R.drawable.public_arrow_guide_1_v1, blankHeight, textPadding, marginX, marginY, imgWidth, null);
            hintBuilder.addAll(groupA);

            // Matches the first call except for the anchor, string key, drawable and the sixth
            // argument, which is false here.
            GuideView[] groupB = buildImageTextGuide(context, scene, secondView,
                    MultiLangBuilder.getInstance().getString("robotlanid_10244"), false, false,
                    R.drawable.public_arrow_guide_2_v1, blankHeight, textPadding, marginX, marginY, imgWidth, null);
            hintBuilder.addAll(groupB);

            int margin = 50;
            GuideView knowViews = buildDefaultButtonGuide(context, scene,
                    MultiLangBuilder.getInstance().getString("common_known"), margin, guideListener);
            hintBuilder.addAll(knowViews);
        }
    }
}
