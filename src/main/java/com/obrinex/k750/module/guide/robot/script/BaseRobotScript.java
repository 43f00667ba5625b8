/*
 * Builds guide steps that show a mode scroller with an info label and pointer line, and queues
 * them on the inherited controller in the order the caller invokes the public methods. The
 * constructor stores the anchors, mode names and start index, and also writes the start index into
 * the shared static selectedMode. initModeScroller must run before addDelay or addDelayAndPause,
 * because those read the static selectListener that initModeScroller sets. showModeScrollerAndInfo
 * builds the scenes for both inner steps and writes the shared static modeScroller, which later
 * steps and subclasses read.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obrinex.k750.module.guide.script.AbstractScript;
import com.obrinex.k750.module.guide.script.DelayedScript;
import com.obrinex.k750.module.guide.script.ScriptGuide;
import com.obrinex.k750.module.guide.script.SceneManager;
import com.obrinex.k750.module.guide.scene.view.BlankGuideElement;
import com.obrinex.k750.module.guide.scene.view.GuideElement;
import com.obrinex.k750.module.guide.scene.view.ScrollerSceneView;
import com.obrinex.k750.module.guide.scene.view.TextSceneView;
import com.obrinex.k750.module.guide.scene.view.SceneLineView;

import java.util.ArrayList;

public class BaseRobotScript extends GuideSceneFactory {
    protected GuideElement cleanView;
    protected TextSceneView infoLabel;
    protected SceneLineView infoLine;
    protected int modeIndex;
    protected ArrayList<String> modeNames;
    protected boolean scrollerVisible;
    protected View scrollerAnchor;
    protected View anchorView;

    /**
     * Delayed step that builds the scroller scene when it starts and lists no views of its own;
     * the 500 is the delay value handed to DelayedScript.
     */
    protected class CallbackDelayStep extends DelayedScript {
        protected AbstractScript.ScriptStarter starter;

        public CallbackDelayStep(AbstractScript.ScriptStarter scriptStarter) {
            super(BaseRobotScript.this.scriptListener, 500);
            this.starter = scriptStarter;
        }

        @Override
        public GuideElement[] getViews() {
            return new GuideElement[0];
        }

        @Override
        public void start(Activity activity, SceneManager sceneManager) {
            // The scroller and the optional starter are built before super.start hands control to
            // the delay logic.
            BaseRobotScript.this.showModeScroller(activity, sceneManager, this.starter);
            super.start(activity, sceneManager);
        }
    }

    protected class FinishStep extends AbstractScript {
        protected GuideElement finishView;

        FinishStep() {
        }

        @Override
        public GuideElement[] getViews() {
            // These fields are all assigned during start, so the list is complete only after start
            // has run.
            return new GuideElement[]{BaseRobotScript.this.cleanView, GuideSceneFactory.modeScroller, BaseRobotScript.this.infoLabel, BaseRobotScript.this.infoLine, this.finishView};
        }

        @Override
        public void start(Activity activity, SceneManager sceneManager) {
            BaseRobotScript.this.showModeScroller(activity, sceneManager, null);
            // Registering the blank element with sceneListener ties the end of this step to that
            // listener's events.
            this.finishView = new BlankGuideElement(activity, sceneManager, true);
            sceneManager.addElement(this.finishView, BaseRobotScript.this.sceneListener);
        }
    }

    public interface ModeCallback {
        void onModeChanged(int i);
    }

    /**
     * Shorthand that keeps the scroller visible.
     */
    public BaseRobotScript(ScriptGuide scriptGuide, View view, View view2, ArrayList<String> arrayList, int i) {
        this(scriptGuide, view, view2, arrayList, i, true);
    }

    public void addDelay(int i) {
        this.controller.addScript(new GuideSceneFactory.ModeSelectStep(i, GuideSceneFactory.selectListener));
    }

    /**
     * An empty script of 1000 goes ahead of the selection, so the guide pauses before it switches
     * mode.
     */
    public void addDelayAndPause(int i) {
        this.controller.addScript(createEmptyScript(1000));
        this.controller.addScript(new GuideSceneFactory.ModeSelectStep(i, GuideSceneFactory.selectListener));
    }

    protected void showModeScroller(Activity activity, SceneManager sceneManager, AbstractScript.ScriptStarter scriptStarter) {
        showModeScrollerAndInfo(activity, sceneManager, scriptStarter, true);
    }

    /**
     * z decides whether the clean view is rebuilt from anchorView; ModeStep passes false and keeps
     * whatever cleanView already holds.
     */
    protected void showModeScrollerAndInfo(Activity activity, SceneManager sceneManager, AbstractScript.ScriptStarter scriptStarter, boolean z) {
        if (z) {
            this.cleanView = sceneManager.createView(activity, this.anchorView, "ID_Clean", false, null);
        }
        // With no scroller anchor, no new scroller is made, and the code below works on the static
        // modeScroller left by an earlier call.
        if (this.scrollerAnchor != null) {
            GuideSceneFactory.modeScroller = new ScrollerSceneView(activity, sceneManager, this.scrollerAnchor, false, this.modeNames, this.modeIndex);
            sceneManager.addWithId(GuideSceneFactory.modeScroller, "ID_ModeScroller", null);
        }
        if (!this.scrollerVisible) {
            // 4 is View.INVISIBLE, so the scroller keeps its layout space and the label and line
            // below still position against it.
            GuideSceneFactory.modeScroller.getView().setVisibility(4);
        }
        // The starter runs after the scroller exists and before the label is added.
        if (scriptStarter != null) {
            scriptStarter.run(activity, sceneManager);
        }
        this.infoLabel = new TextSceneView(activity, sceneManager, false, 60);
        TextView view = this.infoLabel.getView();
        // -1 is 0xFFFFFFFF, opaque white.
        view.setTextColor(-1);
        view.setText(GuideSceneFactory.langHelper.getString("guide_mode_scroller"));
        // The label sits 40 below the scroller, and infoLine below uses offset 0 from the same
        // scroller so that it joins the two.
        this.infoLabel.setVerticalOffset(40, false, GuideSceneFactory.modeScroller);
        this.infoLabel.setTextSize(15);
        this.infoLabel.applyLayout();
        sceneManager.addWithId(this.infoLabel, "ID_ModeInfo", null);
        this.infoLine = new SceneLineView(sceneManager);
        this.infoLine.initLine(activity, SceneLineView.Direction.VERTICAL_TOP, 30);
        this.infoLine.setVerticalOffset(0, false, GuideSceneFactory.modeScroller);
        this.infoLine.applyLayout();
        this.infoLine.setLayer(1);
        sceneManager.addWithId(this.infoLine, "ID_ModeInfo_Line", null);
    }

    /**
     * Stores the callback statically for later addDelay calls, then queues the scroller build
     * followed by the first selection at index i.
     */
    public void initModeScroller(int i, ModeCallback modeCallback) {
        GuideSceneFactory.selectListener = modeCallback;
        this.controller.addScript(new CallbackDelayStep(null));
        this.controller.addScript(new GuideSceneFactory.ModeSelectStep(i, true, modeCallback));
    }

    public void addFinishStep() {
        this.controller.addScript(new FinishStep());
    }

    public BaseRobotScript(ScriptGuide scriptGuide, View view, View view2, ArrayList<String> arrayList, int i, boolean z) {
        super(scriptGuide);
        this.scrollerAnchor = view;
        this.anchorView = view2;
        this.modeNames = arrayList;
        this.modeIndex = i;
        // The start index also goes into the shared static selectedMode, so the newest script
        // overwrites any earlier value.
        GuideSceneFactory.selectedMode = i;
        this.scrollerVisible = z;
    }
}
