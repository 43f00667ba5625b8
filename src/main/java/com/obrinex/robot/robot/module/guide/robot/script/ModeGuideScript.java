/*
 * Base for guide scripts built around the robot's mode scroller: it draws a ScrollerSceneView over
 * modeView, a text label and a connecting line, and queues steps on the ScriptGuide controller
 * that show them or switch modes. setupModeScroller is the shared builder; showModeScroller,
 * DelayedModeScrollerStep and ModeInfoStep go through it, and subclasses may call it with
 * showCleanView false. The scroller lives in the static GuideSceneBuilder.modeScroller, while the
 * label, line and cleanView sit in fields that getScenes methods return.
 */
package com.obrinex.robot.robot.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obrinex.robot.robot.module.guide.scene.Scene;
import com.obrinex.robot.robot.module.guide.scene.view.FullScreenColorItem;
import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;
import com.obrinex.robot.robot.module.guide.scene.view.SceneLineView;
import com.obrinex.robot.robot.module.guide.scene.view.ScrollerSceneView;
import com.obrinex.robot.robot.module.guide.scene.view.TextSceneView;
import com.obrinex.robot.robot.module.guide.script.BaseScript;
import com.obrinex.robot.robot.module.guide.script.DelayedScript;
import com.obrinex.robot.robot.module.guide.script.GuideSceneManager;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;

import java.util.ArrayList;
import java.util.List;

public class ModeGuideScript extends GuideSceneBuilder {
    protected TextSceneView modeScroller2;
    protected SceneLineView modeLine;
    protected View modeView;
    protected View anchorView;
    protected ArrayList<String> modeNames;
    protected int modeIndex;
    /**
     * When false, setupModeScroller hides the scroller after creating it but still builds the
     * label and line around it.
     */
    protected boolean scrollerVisible;
    /**
     * Scene created from anchorView under "ID_Clean"; setupModeScroller and subclass steps
     * overwrite it.
     */
    protected SceneItem cleanView;

    /**
     * 用于控制模式滚动的引导
     */
    public ModeGuideScript(ScriptGuide controller, View modeView, View anchorView,
            ArrayList<String> modeNames, int initialMode) {
        // Scroller defaults to visible.
        this(controller, modeView, anchorView, modeNames, initialMode, true);
    }

    public ModeGuideScript(ScriptGuide controller, View modeView, View anchorView,
            ArrayList<String> modeNames, int initialMode, boolean scrollerVisible) {
        super(controller);
        this.modeView = modeView;
        this.anchorView = anchorView;
        this.modeNames = modeNames;
        this.modeIndex = initialMode;
        // The initial mode also goes into the static GuideSceneBuilder.modeCode, so the most
        // recently constructed script's value is the one held there.
        GuideSceneBuilder.modeCode = initialMode;
        this.scrollerVisible = scrollerVisible;
    }

    /**
     * 添加模式切换步骤
     * @param modeValue     模式的值
     */
    public void addModeDelay(int modeValue) {
        // The switch step reports to scriptEventCallback as it stands when this method is called.
        controller.addScript(new ModeSwitchStep(modeValue, scriptEventCallback));
    }

    /**
     * 添加一段空白延迟之后的模式切换步骤
     * @param modeValue     模式的值
     */
    public void addPausedModeDelay(int modeValue) {
        // A blank step with a value of 1000 is queued directly before the switch step.
        controller.addScript(createBlankStep(1000));
        controller.addScript(new ModeSwitchStep(modeValue, scriptEventCallback));
    }

    protected void showModeScroller(Activity view, GuideSceneManager enterManager, BaseScript.ScriptStarter starter) {
        setupModeScroller(view, enterManager, starter, true);
    }

    protected void setupModeScroller(Activity view, GuideSceneManager enterManager,
            BaseScript.ScriptStarter starter, boolean showCleanView) {

        // cleanView is recreated only when asked; the LDS scroller step passes false and leaves it
        // untouched.
        if (showCleanView) {
            cleanView = enterManager.createScene(view, anchorView, "ID_Clean", false, null);
        }

        // 创建模式滚动条选项
        if (modeView != null) {
            ScrollerSceneView scrollerView = createModeScrollerView(view, enterManager, modeView, false, modeNames, modeIndex);
            GuideSceneBuilder.modeScroller = scrollerView;
            enterManager.addScene(scrollerView, "ID_ModeScroller", null);
        }

        // With a null modeView no scroller is created, so this hides whatever
        // GuideSceneBuilder.modeScroller already holds.
        if (!scrollerVisible) {
            GuideSceneBuilder.modeScroller.getView().setVisibility(View.INVISIBLE);
        }

        // The starter runs after the scroller is registered but before the label and line, so its
        // scenes are added between them.
        if (starter != null) {
            starter.start(view, enterManager);
        }

        // modeScroller的引导说明文字
        modeScroller2 = new TextSceneView(view, enterManager, false, 60);
        TextView modeTxt = modeScroller2.getView();
        modeTxt.setTextColor(Color.WHITE);
        modeTxt.setText(multiLangStrings.getString("guide_mode_scroller"));

        // Label placed with offset 40 relative to modeScroller, in white at text size 15.
        modeScroller2.showItem(40, false, modeScroller);
        modeScroller2.setTextSize(15);
        modeScroller2.clearItems();
        enterManager.addScene(modeScroller2, "ID_ModeInfo", null);

        // 从modeScroller连接到模式说明
        modeLine = new SceneLineView(enterManager);
        // Vertical line of length 30 anchored to modeScroller, 1 wide, joining the scroller to its
        // label.
        modeLine.createVerticalDirection(view, SceneLineView.Direction.VERTICAL_TOP, 30);
        modeLine.showItem(0, false, modeScroller);
        modeLine.clearItems();
        modeLine.setLineWidth(1);
        enterManager.addScene(modeLine, "ID_ModeInfo_Line", null);
    }

    /**
     * The default builds from the modeView and modeIndex fields.
     */
    protected ScrollerSceneView createModeScrollerView(Activity view, Scene enterManager, View anchor, boolean blankMarginLeft, List<String> names, int index) {
        return new ScrollerSceneView(view, enterManager, modeView, false, names, modeIndex);
    }

    protected class DelayedModeScrollerStep extends DelayedScript {
        protected BaseScript.ScriptStarter starter;

        public DelayedModeScrollerStep(BaseScript.ScriptStarter starter) {
            // A delay of 500 is passed to DelayedScript along with stepCallback.
            super(stepCallback, 500);
            this.starter = starter;
        }

        @Override
        public SceneItem[] getScenes() {
            return new SceneItem[0];
        }

        @Override
        public void start(Activity view, GuideSceneManager enterManager) {
            // Scenes are built before super.start begins the delay.
            showModeScroller(view, enterManager, starter);
            super.start(view, enterManager);
        }
    }

    protected class ModeInfoStep extends BaseScript {
        protected SceneItem fullScreenItem;

        @Override
        public SceneItem[] getScenes() {
            return new SceneItem[] { cleanView, modeScroller, modeScroller2, modeLine, fullScreenItem };
        }

        @Override
        public void start(Activity view, GuideSceneManager enterManager) {
            // 创建模式滚动栏及其说明
            showModeScroller(view, enterManager, null);

            // The full-screen layer carries sceneListener, so a tap there ends the step.
            fullScreenItem = new FullScreenColorItem(view, enterManager, true);
            enterManager.addScene(fullScreenItem, sceneListener);
        }
    }

    /**
     * 展示模式滚动栏，并描述模式信息
     */
    public void addModeInfo() {
        controller.addScript(new ModeInfoStep());
    }

    /**
     * 添加模式滚动栏之后的模式切换步骤
     * @param modeValue     模式的值
     * @param listener      模式变化的监听
     */
    public void playModeStep(int modeValue, final ModeChangeListener listener) {
        // The listener is also kept as scriptEventCallback, so later addModeDelay calls report to
        // it as well.
        scriptEventCallback = listener;
        controller.addScript(new DelayedModeScrollerStep(null));
        // The scroller step is queued first so the scroller is on screen before the switch step
        // runs.
        controller.addScript(new ModeSwitchStep(modeValue, true, listener));
    }

    public interface ModeChangeListener {
        public void onModeChanged(int mode);
    }
}
