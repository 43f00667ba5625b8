/*
 * Plays a scripted guide over a demo cleaning-controller screen, reusing BaseControllerActivity
 * for the mode scroller and controller buttons. onCreate binds the times picker, history popup and
 * custom-area image, shows the controller as idle with the battery at 100, then starts the guide.
 * The guide script is handed the controller's views and moves the scroller when it picks a mode.
 * onModeChanged then shows or hides the custom-area widgets for that mode. Finishing the guide
 * closes the activity, and the remaining overrides do nothing.
 */
package com.obrinex.robot.robot.more.seniorfunction;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.BaseControllerActivity;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.guide.robot.GuideRobotScripts;
import com.obrinex.robot.robot.module.guide.robot.script.LdsModeScript;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;
import com.obrinex.robot.view.CleanRecordPopView;
import com.obrinex.robot.view.CleanTimesPicker;

public class SineorFuncGuideActivity extends BaseControllerActivity {
    private CleanRecordPopView historyPopView;
    private CleanTimesPicker timesPicker;
    private ImageView customAreaImage;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_senior_guide;
    }

    @Override
    public void onViewTypeClick(UIControllerEnum.ViewType viewType) {

    }

    @Override
    protected void onViewsInitialized() {

    }

    @Override
    protected void startGuideFlow(ScriptGuide guide, GuideRobotScripts script) {
        // Gives the script the mode scroller, the Clean and MapMgr controller views, the
        // custom-area image, the mode labels and the current mode, with two arguments left null.
        // When the script selects a mode, the controller scrolls to that index, which in turn
        // drives onModeChanged.
        script.showSequence(uiController.getModeScroller(),
                uiController.getViewForType(UIControllerEnum.ViewType.Clean),
                uiController.getViewForType(UIControllerEnum.ViewType.MapMgr),
                null, null,customAreaImage,
                controllerNames, mode, new LdsModeScript.ModeSelectListener() {
                    @Override
                    public void onSelect(int modeIndex) {
                        uiController.scrollToMode(modeIndex);
                    }
                });

    }

    @Override
    protected String[] getControllerNames() {
        // Indices 0, 1 and 2 of this array hold the area, auto and custom labels, the same indices
        // onModeChanged switches on.
        return new String[]{
                MultiLangBuilder.getLoader().getString("clean_mode_area"),
                MultiLangBuilder.getLoader().getString("clean_mode_auto"),
                MultiLangBuilder.getLoader().getString("clean_mode_custom"),
        };
    }

    @Override
    protected UIControllerEnum.ViewType[] getControllerTypes() {
        // Buttons the base screen builds for this guide; onCreate later swaps the image of the
        // MapMgr button.
        return new UIControllerEnum.ViewType[]{
                UIControllerEnum.ViewType.Clean,
                UIControllerEnum.ViewType.StopRightClean,
                UIControllerEnum.ViewType.PauseClean,
                UIControllerEnum.ViewType.ContinueClean,
                UIControllerEnum.ViewType.GoCharge,
                UIControllerEnum.ViewType.StopGoCharge,
                UIControllerEnum.ViewType.MapMgr
        };
    }

    @Override
    public void onFinished() {
        finish();
    }

    /**
     * The cleaning-animation callbacks do nothing on this screen.
     */
    @Override
    protected void onCleanAnimationStart() {

    }

    @Override
    protected void onCleanAnimationEnd() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyPopView = findViewById(AppResources.id.clean_history);
        timesPicker = findViewById(AppResources.id.times_pick);
        // INVISIBLE keeps the picker's layout space at start, while onModeChanged uses GONE for
        // modes 0 and 1.
        timesPicker.setVisibility(View.INVISIBLE);
        customAreaImage = findViewById(AppResources.id.custom_area_image);
        uiController.setState(UIControllerEnum.State.Idle);
        uiController.setViewImageResource(UIControllerEnum.ViewType.MapMgr, AppResources.drawable.vwall_selector);
        topStatusView.setBattery(100, false);
        historyPopView.setVisibility(View.GONE);
        // Runs last, once every field the guide flow uses has been assigned.
        startGuide();
    }

    @Override
    protected void onModeChanged(int index) {
        // Only mode 2 (custom) shows the times picker and custom-area image. Modes 0 and 1 hide
        // both, and any other index leaves them unchanged.
        switch (index) {
            case 0:
                timesPicker.setVisibility(View.GONE);
                customAreaImage.setVisibility(View.GONE);
                break;
            case 1:
                timesPicker.setVisibility(View.GONE);
                customAreaImage.setVisibility(View.GONE);
                break;
            case 2:
                timesPicker.setVisibility(View.VISIBLE);
                customAreaImage.setVisibility(View.VISIBLE);
                break;
        }
    }
}
