/*
 * Builds a guided tour around a mode scroller. Public add methods queue step objects on the
 * inherited guide, and each step draws its overlay views when it is attached to a scene.
 * ModeScrollStep and ModeConfirmStep both call showModeScrollerStep. It creates the clean-button
 * view, a ScrollerGuide over the scroller anchor, a text hint placed against the scroller, and an
 * arrow starting from the bottom of that hint. These views live in shared fields that getViews
 * later returns, so a step only lists them correctly after its attach has rebuilt them. The
 * constructor records the starting mode both on the instance and in the static field of
 * RobotGuideSteps.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.obrinex.libs.guide.script.BaseScript;
import com.obrinex.libs.guide.script.DelayScript;
import com.obrinex.libs.guide.script.ScriptGuide;
import com.obrinex.libs.guide.script.ScriptScene;
import com.obrinex.libs.guide.guide.scene.view.AnchoredTextScene;
import com.obrinex.libs.guide.guide.scene.view.BlankGuideView;
import com.obrinex.libs.guide.guide.scene.view.GuideView;
import com.obrinex.libs.guide.guide.scene.view.SceneArrowView;
import com.obrinex.libs.guide.guide.scene.view.TextGuideView;
import com.obrinex.u2.module.guide.scene.view.ScrollerGuide;

import java.util.ArrayList;

public class ModeScrollScript extends RobotGuideSteps {
    protected View cleanAnchor;
    protected GuideView cleanView;
    protected ArrayList<String> modeLabels;
    protected SceneArrowView modeArrowView;
    protected AnchoredTextScene modeInfoView;
    protected View scrollerAnchor;
    /**
     * When false, the scroller is still built and attached but made INVISIBLE, so the hint that is
     * positioned against it keeps its place.
     */
    protected boolean showScroller;
    /**
     * Selection index given to every new ScrollerGuide. It is set by the constructor and
     * overwritten by updateModeScroller in the subclass.
     */
    protected int selectedMode2;

    /**
     * A DelayScript with a delay of 500 that redraws the scroller overlay before DelayScript's own
     * attach runs. It returns no views of its own.
     */
    protected class ModeScrollStep extends DelayScript {
        protected BaseScript.StartListener onReady;

        public ModeScrollStep(BaseScript.StartListener listener) {
            super(ModeScrollScript.this.sceneListener, 500);
            onReady = listener;
        }

        @Override
        public void attach(Activity activity, ScriptScene scene) {
            showModeScrollerStep(activity, scene, onReady);
            super.attach(activity, scene);
        }

        @Override
        public GuideView[] getViews() {
            return new GuideView[0];
        }
    }

    /**
     * Redraws the scroller overlay and lays a blank view over it that reports to guideListener.
     * highlightView stays null in getViews until attach has run.
     */
    protected class ModeConfirmStep extends BaseScript {
        protected GuideView highlightView;
        @Override
        public GuideView[] getViews() {
            return new GuideView[]{cleanView, modeScroller, modeInfoView, modeArrowView, highlightView};
        }
        @Override
        public void attach(Activity activity, ScriptScene scriptScene) {
            showModeScrollerStep(activity, scriptScene, null);
            // Added after every other view of this step.
            highlightView = new BlankGuideView(activity, scriptScene, true);
            scriptScene.addExistingView(highlightView, guideListener);
        }
    }

    public interface OnModeSelectedListener {
        void onModeSelected(int i);
    }

    /**
     * Delegates with showScroller set to true.
     */
    public ModeScrollScript(ScriptGuide scriptGuide, View scrollerAnchor, View cleanAnchor, ArrayList<String> modeLabels, int selectedMode) {
        this(scriptGuide, scrollerAnchor, cleanAnchor, modeLabels, selectedMode, true);
    }

    public void addModeStep(int modeIndex) {
        guide.addScript(new ModeSelectStep(modeIndex, modeListener));
    }

    public void addModeStepAfterDelay(int modeIndex) {
        // An empty 1000 step is queued first, so the select step follows a pause.
        guide.addScript(createEmptyStep(1000));
        guide.addScript(new ModeSelectStep(modeIndex, modeListener));
    }

    protected void showModeScrollerStep(Activity activity, ScriptScene scriptScene, BaseScript.StartListener startListener) {
        showModeScrollerUi(activity, scriptScene, startListener, true);
    }

    /**
     * With showClean false the clean view is not rebuilt, and cleanView keeps whatever an earlier
     * step stored.
     */
    protected void showModeScrollerUi(Activity activity, ScriptScene scriptScene, BaseScript.StartListener startListener, boolean showClean) {
        initScreenMetrics(activity);
        if (showClean) {
            cleanView = scriptScene.addViewWithId(activity, cleanAnchor, "ID_Clean", false, null);
        }
        if (scrollerAnchor != null) {
            // A new scroller is created on every call and replaces the one in the field. With a
            // null anchor the previous modeScroller is reused.
            modeScroller = new ScrollerGuide(activity, scriptScene, scrollerAnchor, false, modeLabels, selectedMode2);
            scriptScene.attachViewWithId(modeScroller, "ID_ModeScroller", null);
        }
        if (!showScroller) {
            modeScroller.getView().setVisibility(View.INVISIBLE);
        }
        // The listener runs after the clean view and the scroller are attached, but before the
        // hint and arrow exist.
        if (startListener != null) {
            startListener.onAttach(activity, scriptScene);
        }
        modeInfoView = new TextGuideView(activity, scriptScene, false, 80);
        modeInfoView.getView().setTextColor(Color.BLACK);
        modeInfoView.getView().setText(multiLang.getString("guide_mode_scroller"));
        // The hint is positioned against modeScroller, so the scroller must already be built.
        // updateLayout comes after the text size is set so the measured region matches the final
        // text.
        modeInfoView.replaceView(20, false, modeScroller);
        modeInfoView.setTextSize(15);
        modeInfoView.updateLayout();
        scriptScene.attachViewWithId(modeInfoView, "ID_ModeInfo", null);
        // Arrow starts just above the bottom edge of the info text
        modeArrowView = new SceneArrowView(activity, scriptScene, false, SceneArrowView.ArrowDirection.BOTTOM);
        // The region is in pixels and is converted afterwards. For example, a region at y 400 with
        // height 100 gives 495 before pxToDip.
        modeArrowView.replaceView(pxToDip((modeInfoView.getRegion().y + modeInfoView.getRegion().height) - 5), true, null);
        modeArrowView.updateLayout();
        modeArrowView.setCenterGravity(1);
        scriptScene.attachViewWithId(modeArrowView, "ID_ModeInfo_Line", null);
    }

    public void addModeSelectStep(int modeIndex, OnModeSelectedListener listener) {
        // Stored in the field before queuing, so later addModeStep calls reuse this listener.
        modeListener = listener;
        guide.addScript(new ModeScrollStep(null));
        guide.addScript(new ModeSelectStep(modeIndex, true, listener));
    }

    public void addModeConfirmStep() {
        guide.addScript(new ModeConfirmStep());
    }

    /**
     * Stores the selected mode in both the instance field and the static
     * RobotGuideSteps.selectedMode.
     */
    public ModeScrollScript(ScriptGuide scriptGuide, View scrollerAnchor, View cleanAnchor, ArrayList<String> modeLabels, int selectedMode, boolean showScroller) {
        super(scriptGuide);
        this.scrollerAnchor = scrollerAnchor;
        this.cleanAnchor = cleanAnchor;
        this.modeLabels = modeLabels;
        this.selectedMode2 = selectedMode;
        RobotGuideSteps.selectedMode = selectedMode;
        this.showScroller = showScroller;
    }
}
