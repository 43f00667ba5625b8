/*
 * Builds guide steps around a mode scroller view and a clean button. Each step registers named
 * scenes with a SceneCollector and returns them from getScenes. buildModeViews creates the shared
 * items: the clean snapshot, the scroller, a white caption and a short vertical line tied to the
 * scroller. Subclasses and steps read these shared items after a step has started. Public show
 * methods only queue steps on the controller; nothing is drawn until the controller starts them.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obrinex.k750.guide.overlay.AbstractSceneProvider;
import com.obrinex.k750.guide.overlay.AbstractSceneProvider.ActivityStarter;
import com.obrinex.k750.guide.overlay.DelayedSceneProvider;
import com.obrinex.k750.guide.overlay.ScriptGuide;
import com.obrinex.k750.guide.overlay.SceneCollector;
import com.obrinex.k750.module.guide.scene.view.GuideFillView;
import com.obrinex.k750.module.guide.scene.view.GuideItem;
import com.obrinex.k750.module.guide.scene.view.ScrollerSceneView;
import com.obrinex.k750.module.guide.scene.view.SceneLineView;
import com.obrinex.k750.module.guide.scene.view.TextSceneView;

import java.util.ArrayList;

public class ModeGuideScript extends BaseGuideScript {

    protected View modeTarget;
    protected View cleanTarget;
    protected int scrollerIndex;
    protected ArrayList<String> modeLabels;
    protected GuideItem cleanItem;
    protected TextSceneView modeInfo;
    protected SceneLineView modeInfoLine;

    protected boolean scrollerVisible;

    /**
     * Shows the scroller by default.
     */
    public ModeGuideScript(ScriptGuide scriptGuide, View modeView, View cleanView, ArrayList<String> arrayList, int modeIndex) {
        this(scriptGuide, modeView, cleanView, arrayList, modeIndex, true);
    }

    /**
     * ifRstScroller sets whether the scroller stays visible; modeIndex sets both the scroller's
     * start position and currentMode.
     */
    public ModeGuideScript(ScriptGuide scriptGuide, View modeView, View cleanView, ArrayList<String> arrayList, int modeIndex, boolean ifRstScroller) {
        super(scriptGuide);
        this.modeTarget = modeView;
        this.cleanTarget = cleanView;
        this.modeLabels = arrayList;
        this.scrollerIndex = modeIndex;
        currentMode = modeIndex;
        this.scrollerVisible = ifRstScroller;
    }

    public void showMode(int modeIndex) {
        controller.addStep(new BaseGuideScript.ModeStep(modeIndex, modeListener));
    }

    /**
     * A 1000 timed scene is queued first, so the mode switch shows after a pause.
     */
    public void showModeDelayed(int modeIndex) {
        controller.addStep(createTimedScene(1000));
        controller.addStep(new BaseGuideScript.ModeStep(modeIndex, modeListener));
    }

    public interface ModeCallback {
        void onModeSelected(int param);
    }

    /**
     * Replaces modeListener before queuing, so steps that use modeListener later also report to
     * this callback. The 500-delay scroll step builds the mode views before the mode step runs.
     */
    public void showModeWithListener(int position, ModeCallback callback) {
        modeListener = callback;
        controller.addStep(new ModeScrollStep(null));
        controller.addStep(new BaseGuideScript.ModeStep(position, true, callback));
    }

    protected void addModeViews(Activity activity, SceneCollector collector, ActivityStarter activityStarter) {
        buildModeViews(activity, collector, activityStarter, true);
    }

    /**
     * visible controls only whether the clean snapshot is retaken; the caption and line are built
     * every time. When modeTarget is null, modeScroller keeps its previous value, and the caption
     * and line are still placed against it.
     */
    protected void buildModeViews(Activity activity, SceneCollector collector, ActivityStarter activityStarter, boolean visible) {
        if (visible) {
            cleanItem = collector.addSnapshot(activity, cleanTarget, "ID_Clean", false, null);
        }

        if (this.modeTarget != null) {
            modeScroller = new ScrollerSceneView(activity, collector, this.modeTarget, false, this.modeLabels, this.scrollerIndex);
            collector.addNamedScene(modeScroller, "ID_ModeScroller", null);
        }
        if (!scrollerVisible) {
            modeScroller.getView().setVisibility(View.INVISIBLE);
        }
        // The starter runs after the scroller exists and before the caption, so its scenes are
        // added between them.
        if (null != activityStarter) {
            activityStarter.onPrepare(activity, collector);
        }
        this.modeInfo = new TextSceneView(activity, collector, false, 60);
        TextView textView = this.modeInfo.getView();
        // -1 as an ARGB int is opaque white.
        textView.setTextColor(-1);
        textView.setText(translator.getString("guide_mode_scroller"));
        // Places the caption 40 from the scroller.
        this.modeInfo.replaceView(40, false, modeScroller);
        this.modeInfo.setTextSize(15);
        this.modeInfo.clear();

        collector.addNamedScene(this.modeInfo, "ID_ModeInfo", null);
        SceneLineView sceneLineView = new SceneLineView(collector);
        this.modeInfoLine = sceneLineView;
        sceneLineView.createVerticalDirection(activity, SceneLineView.Direction.VERTICAL_TOP, 30);
        modeInfoLine.replaceView(0, false, modeScroller);
        modeInfoLine.clear();
        modeInfoLine.setLineWidth(1);
        collector.addNamedScene(modeInfoLine, "ID_ModeInfo_Line", null);

    }


    /**
     * Shows the mode views with the clean snapshot and a full-screen tap area sent to
     * touchListener.
     */
    protected class ModeInfoStep extends AbstractSceneProvider {

        protected GuideItem fillItem;

        @Override
        public GuideItem[] getScenes() {
            return new GuideItem[]{cleanItem, modeScroller, modeInfo, modeInfoLine, fillItem};
        }

        @Override
        public void start(Activity activity, SceneCollector collector) {
            addModeViews(activity, collector, null);
            fillItem = new GuideFillView(activity, collector, true);
            collector.addScene(fillItem, touchListener);
        }
    }

    public void showModeInfo() {
        controller.addStep(new ModeInfoStep());
    }

    /**
     * Builds the mode views with an optional starter, then waits 500 through DelayedSceneProvider;
     * it returns no scenes of its own.
     */
    protected class ModeScrollStep extends DelayedSceneProvider {
        protected ActivityStarter starter;

        public ModeScrollStep(ActivityStarter activityStarter) {
            super(stepListener, 500);
            this.starter = activityStarter;
        }

        @Override
        public GuideItem[] getScenes() {
            return new GuideItem[0];
        }

        @Override
        public void start(Activity activity, SceneCollector collector) {
            addModeViews(activity, collector, this.starter);
            super.start(activity, collector);
        }
    }
}
