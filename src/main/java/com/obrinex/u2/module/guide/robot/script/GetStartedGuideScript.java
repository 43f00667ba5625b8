/*
 * Queues one step that shows a centred "get started" button and a vertical line guide pointing at
 * the anchor view with its press hint. The step collects the views it builds during attach into
 * one list, which getViews returns, so getViews is empty until attach has run.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.obrinex.libs.guide.guide.scene.view.GuideView;
import com.obrinex.libs.guide.script.BaseScript;
import com.obrinex.libs.guide.script.ScriptGuide;
import com.obrinex.libs.guide.script.ScriptScene;
import com.obrinex.libs.guide.script.ViewList;

public class GetStartedGuideScript extends RobotGuideSteps {
    public GetStartedGuideScript(ScriptGuide guide) {
        super(guide);
    }

    public void showGetStarted(View anchorView) {
        guide.addScript(new GetStartedStep(anchorView));
    }

    protected class GetStartedStep extends BaseScript {
        protected ViewList builder = new ViewList();
        protected View anchorView;

        public GetStartedStep(View anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        public GuideView[] getViews() {
            // Returns the views gathered by attach: the button first, then the line guide's views.
            return builder.toArray();
        }

        @Override
        public void attach(Activity context, ScriptScene scene) {
            GuideView getStarted = buildDefaultButtonGuide(context, scene,
                    multiLang.getString("guide_get_started"), 0, guideListener);

            getStarted.setCenterGravity(Gravity.CENTER);
            builder.addAll(getStarted);

            int position = 15;
            GuideView[] onStart = buildSimpleVerticalLineGuide(context, scene, anchorView,
                    multiLang.getString("guide_onpress_start"), true, position, null);
            builder.addAll(onStart);
        }
    }
}
