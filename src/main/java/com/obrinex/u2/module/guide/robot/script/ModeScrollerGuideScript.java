/*
 * Shows a mode scroller with an explanatory label and a downward arrow, and appends steps that use
 * it to the shared guideScript queue. showModeScroller is the common builder. It optionally
 * creates the clean-button guide, builds the scroller under its anchor and runs an optional
 * callback. It then places the info label against the scroller and the arrow under the label,
 * storing each view in a field that step getViews methods return. selectMode stores the mode
 * callback before queuing a delayed scroller step and a finger-guide step.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obrinex.libs.guide.guide.scene.view.BkgTextGuide;
import com.obrinex.libs.guide.guide.scene.view.PlainGuide;
import com.obrinex.libs.guide.guide.scene.view.SceneArrowView;
import com.obrinex.libs.guide.guide.scene.view.SceneView;
import com.obrinex.libs.guide.guide.scene.view.TextGuide;
import com.obrinex.libs.guide.guide.script.DelayedScript;
import com.obrinex.libs.guide.guide.script.GuideManager;
import com.obrinex.libs.guide.guide.script.ScriptBase;
import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.u2.module.guide.scene.view.ScrollerModeView;

import java.util.ArrayList;

/* 清扫模式脚本 */
public class ModeScrollerGuideScript extends RobotModeGuide {
    protected ArrayList<String> modeList;
    protected int modeIndex;
    /**
     * When false, the scroller is still built but set INVISIBLE, so it keeps its place for the
     * label positioned against it.
     */
    protected boolean scrollerVisible;

    protected View scrollerAnchor;
    protected View anchorView;

    protected TextGuide modeInfoView;
    protected SceneArrowView modeLineView;
    protected SceneView cleanView;

    public ModeScrollerGuideScript(ScriptGuide guideScript, View modeScrollerAnchor, View cleanViewAnchor, ArrayList<String> modeList, int modeIndex) {
        this(guideScript, modeScrollerAnchor, cleanViewAnchor, modeList, modeIndex, true);
    }

    public ModeScrollerGuideScript(ScriptGuide guideScript, View modeScrollerAnchor, View cleanViewAnchor, ArrayList<String> modeList, int modeIndex, boolean visible) {
        super(guideScript);
        this.scrollerAnchor = modeScrollerAnchor;
        this.anchorView = cleanViewAnchor;
        this.modeList = modeList;
        this.modeIndex = modeIndex;
        // currentMode starts at the same index as the scroller.
        currentMode = modeIndex;
        this.scrollerVisible = visible;
    }

    public void addModeStepWithDelay(int modeOrder) {
        // The finger-guide step captures modeCallback at the moment it is added, so selectMode
        // must run first for a callback to be used.
        guideScript.add(createSelectionStep(1000));
        guideScript.add(new FingerGuideStep(modeOrder, modeCallback));
    }

    public void addModeStep(int modeOrder) {
        guideScript.add(new FingerGuideStep(modeOrder, modeCallback));
    }

    protected void showScrollerStep(Activity activity, GuideManager sceneFactory, ScriptBase.Starter onStart) {
        showModeScroller(activity, sceneFactory, onStart, true);
    }

    protected void showModeScroller(Activity activity, GuideManager sceneFactory, ScriptBase.Starter onStart, boolean showNext) {
        initScreenMetrics(activity);
        // =========== 添加场景视图 ==========
        if (showNext) {
            cleanView = sceneFactory.createGuide(activity, anchorView, "ID_Clean", false, null);
        }
        // Without a scroller anchor, modeScroller keeps whatever it held before.
        if (scrollerAnchor != null) {
            // 模式滚轴
            modeScroller = new ScrollerModeView(activity, sceneFactory, scrollerAnchor, false, modeList, modeIndex);
            sceneFactory.addGuide(modeScroller, "ID_ModeScroller", null);
        }

        if (!scrollerVisible) {
            modeScroller.getView().setVisibility(View.INVISIBLE);
        }

        // onStart runs after the scroller exists and before the label is placed against it.
        if (onStart != null) {
            onStart.run(activity, sceneFactory);
        }

        modeInfoView = new BkgTextGuide(activity, sceneFactory, false, 80);
        TextView modeInfoTextView = modeInfoView.getView();
        modeInfoTextView.setTextColor(Color.BLACK);
        modeInfoTextView.setText(multiLang.getString("guide_mode_scroller"));
        // The label sits 20 from modeScroller and is reset before it is registered as
        // "ID_ModeInfo".
        modeInfoView.replaceView(20, false, modeScroller);
        modeInfoView.setTextSize(15);
        modeInfoView.onReset();
        sceneFactory.addGuide(modeInfoView, "ID_ModeInfo", null);

        modeLineView = new SceneArrowView(activity, sceneFactory, false, SceneArrowView.ArrowDirection.BOTTOM);
        // The arrow's top comes from the label's bottom edge minus 5, converted with pxToDp, so it
        // depends on the label having just been placed and reset.
        int lineY = pxToDp(modeInfoView.getRegion().y + modeInfoView.getRegion().height - 5);
        modeLineView.replaceView(lineY, true, null);
        modeLineView.onReset();
        modeLineView.setGravity(Gravity.CENTER_HORIZONTAL);
        sceneFactory.addGuide(modeLineView, "ID_ModeInfo_Line", null);
    }

    /** 模式改变回调接口 */
    public interface ModeChangeListener {
        void onModeChanged(int withClean);
    }

    /** 使用时添加 */
    public void selectMode(int modeId, ModeChangeListener listener) {
        modeCallback = listener;
        // The delayed step builds the scroller first. The finger guide for modeId then follows and
        // reports to listener.
        guideScript.add(new DelayedModeStep(null));

        guideScript.add(new FingerGuideStep(modeId, true, listener));
    }

    protected class DelayedModeStep extends DelayedScript {
        protected ScriptBase.Starter finishCallback;

        public DelayedModeStep(ScriptBase.Starter callback) {
            // stepListener and 500 are passed to DelayedScript.
            super(stepListener, 500);
            finishCallback = callback;
        }

        @Override
        public SceneView[] getViews() {
            return new SceneView[0];
        }

        @Override
        public void start(Activity activity, GuideManager sceneFactory) {
            // Builds the scroller and clean-button guide, running finishCallback if set, before
            // DelayedScript takes over.
            showScrollerStep(activity, sceneFactory, finishCallback);
            super.start(activity, sceneFactory);
        }
    }

    protected class ModeScrollerStep extends ScriptBase {
        protected SceneView finishView;

        @Override
        public SceneView[] getViews() {
            // cleanView is included because showScrollerStep always creates it here.
            return new SceneView[] { cleanView, modeScroller, modeInfoView, modeLineView, finishView };
        }

        @Override
        public void start(Activity activity, GuideManager sceneFactory) {
            showScrollerStep(activity, sceneFactory, null);

            // A blank PlainGuide carrying sceneListener is added after the scroller views.
            finishView = new PlainGuide(activity, sceneFactory, true);
            sceneFactory.addView(finishView, sceneListener);
        }
    }

    /** 使用时添加 */
    public void addModeFinalStep() {
        guideScript.add(new ModeScrollerStep());
    }
}
