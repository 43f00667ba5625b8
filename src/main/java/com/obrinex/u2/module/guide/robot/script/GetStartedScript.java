/*
 * Adds a single step that shows a centred blue "get started" button and a tip label drawn as a
 * vertical line at an anchor view. The button reports to the inherited sceneListener. Both views
 * are collected in the step's list, which getViews returns and which stays empty until start runs.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.obrinex.libs.guide.guide.scene.view.SceneView;
import com.obrinex.libs.guide.guide.script.GuideManager;
import com.obrinex.libs.guide.guide.script.ScriptBase;
import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.libs.guide.guide.script.ViewList;

public class GetStartedScript extends RobotModeGuide {

    public GetStartedScript(ScriptGuide guideScript) {
        super(guideScript);
    }

    public void showStart(View view) {
        guideScript.add(new StartStep(view));
    }

    protected class StartStep extends ScriptBase {
        protected ViewList views = new ViewList();
        protected View anchor;

        public StartStep(View anchor) {
            this.anchor = anchor;
        }

        @Override
        public SceneView[] getViews() {
            return views.toArray();
        }

        @Override
        public void start(Activity activity, GuideManager guideManager) {
            // Passes 0 as the character limit, where the arrow step passes 50.
            int maxChar = 0;

            // Start guide button
            SceneView go = createBlueButtonGuide(activity, guideManager, multiLang.getString("guide_get_started"), maxChar, sceneListener);
            // Centring is applied after the button has been created, overriding whatever gravity
            // the helper gave it.
            go.setGravity(Gravity.CENTER);
            views.add(go);

            // tips
            SceneView[] tips = buildVerticalLineWithLabelDefault(activity, guideManager, anchor, multiLang.getString("guide_onpress_start"), true, 15, null);
            views.add(tips);
        }
    }
}
