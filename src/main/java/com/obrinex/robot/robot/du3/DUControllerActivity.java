/*
 * Main control screen activity for the robot. It builds a RobotFlowController and passes it with
 * the robot to its top-status, mass-view, bottom-bar, clean-times and event presenters. It
 * overrides base hooks to show a map-build tip dialog, a one-time two-page water box notice and a
 * text guide, and to reset the guide flags when the guide finishes. initControllers passes the
 * current controller field to each presenter, so it depends on createMapController having set it.
 * refreshCleanInfo sends a start-auto command when no map exists. showGoCharging opens
 * InteractiveActivity, and an OK result carrying BACK_KEY_PRESS closes this screen.
 */
package com.obrinex.robot.robot.du3;

import analytics.ErrorTracker;

import app.prefs.GuideSp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.obrinex.eco_tools.ToolsLifecycle;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.frameworkv1.BaseProtControllerActivity;
import com.obrinex.robot.robot.common.frameworkv1.BaseRobotPresenter;
import com.obrinex.robot.robot.common.frameworkv1.MassViewPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotEventPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotState2;
import com.obrinex.robot.robot.common.frameworkv1.TopStatusPresenter;
import com.obrinex.robot.robot.dx3.RobotFlowController;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.guide.interactive.InteractiveActivity;
import com.obrinex.robot.robot.module.guide.robot.GuideRobotScripts;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;
import com.obrinex.robot.robot.more.wateryield.WaterYieldSettings;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.view.MapBuildTipDialog2;
import noticeui.NoticeItem;
import noticeui.RadioNotice;
import com.elnolor.lib_iot_client.robot.CleanAction;

import java.util.ArrayList;

/**
 * @describe DU3的主界面——主功能界面
 */

public class DUControllerActivity extends BaseProtControllerActivity {
    private static final String TAG18 = "DX3ControllerActivity";
    /**
     * Request code passed when showGoCharging starts InteractiveActivity.
     */
    protected static final int REQUEST_CODE_INTERACTIVE = 10001;
    ArrayList<String> pendingNames;

    /**
     * Always true here, so showMapBuildTip never reaches the base implementation. A subclass can return
     * false to get the inherited notice back.
     */
    public boolean shouldShowNotice() {
        return true;
    }


    /**
     * Builds a new MapBuildTipDialog2 on each call and shows it at once.
     */
    private void showNoticeDialog() {
        final MapBuildTipDialog2 dialog = new MapBuildTipDialog2(this);
        dialog.show();
    }

    @Override
    public void showMapBuildTip() {

        // shouldShowNotice returns true here, so only the dialog branch runs unless a subclass
        // overrides it.
        if (shouldShowNotice()) {
            showNoticeDialog();
        } else {
            super.showMapBuildTip();
        }
    }

    /**
     * Shows the water box notice once per robot. The key_sp_water flag is read first and written
     * only after show, so each early return below leaves it unset and a later call tries again.
     */
    @Override
    public void showDialog() {
        if (GuideSp.isGuideShown(this, robotSn, "key_sp_water")) {
            return;
        }
        // The config entry must be a WaterYieldSettings instance; null or any other type skips the
        // notice.
        Object waterYield = robot.getConfigMap().get("water_yield");
        if (waterYield == null || (!(waterYield instanceof WaterYieldSettings))) {
            return;
        }
        final WaterYieldSettings yieldSettings = (WaterYieldSettings) waterYield;
        int[] resid = {AppResources.drawable.guide_wateryield_open_notice,
            AppResources.drawable.guide_wateryield_empty_waterbox};
        // For any country code other than CN, only the first image is swapped, and the second page
        // keeps its image.
        if (!"CN".equals(RobotBaseManager.getInstance().getCountryCode())) {
            resid = new int[]{AppResources.drawable.dv3_waterbox_step1_en,
                AppResources.drawable.guide_wateryield_empty_waterbox};
        }
        String[] titles = {MultiLangBuilder.getInstance().getStringFromJsonById("guide_change_rag"),
            MultiLangBuilder.getInstance().getStringFromJsonById("guide_empty_water_box")};
        String[] descrptions = {MultiLangBuilder.getInstance().getStringFromJsonById("robotlanid_10180"),
            MultiLangBuilder.getInstance().getStringFromJsonById("guide_empty_water_box_content")};


        // The notice gets resid.length pages, which is 2 and matches the loop below.
        waterNotice = new RadioNotice(this, (FrameLayout) findViewById(AppResources.id.content),
                noticeListener, resid.length);
        waterNotice.setButtonText(MultiLangBuilder.getInstance().getStringFromJsonById("common_known"));
        waterNotice.setCheckDrawables(AppResources.drawable.notice_radio_unckecked,
                AppResources.drawable.notice_radio_checked);
        // Not cancelable, so the notice closes only through its button.
        waterNotice.setCancelable(false);
        // The bound 2 matches the lengths of resid, titles and descrptions, so a new page needs an
        // entry in all three arrays and a larger bound.
        for (int i = 0; i < 2; i++) {
            NoticeItem item = new NoticeItem(this, null);
            item.setIconRes(resid[i]);
            item.setTitle(titles[i]);
            item.setContent(descrptions[i]);

            waterNotice.addItem(item);
        }
        waterNotice.show();
        // The flag is stored right after show, before the user dismisses the notice.
        GuideSp.setGuideFlag(this, robotSn, "key_sp_water", true);
    }

    /**
     * With no map, the activity sends start with auto and records a START action instead of
     * refreshing clean info; any other map state delegates to the base.
     */
    @Override
    public void refreshCleanInfo() {
        if ("none".equals(controller.getMapState())) {
            controller.sendCommand("start", "auto");
            ErrorTracker.track(1, CleanAction.START);
        } else {
            super.refreshCleanInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.du_controller_activity;
    }

    @Override
    protected BaseRobotPresenter createMapController() {
        // The controller is assigned only for RobotDeviceBase managers. Otherwise the existing
        // field is returned unchanged, possibly null.
        if (robot instanceof RobotDeviceBase) {
            controller = new RobotFlowController((RobotDeviceBase) robot, this);
        }
        return controller;
    }

    /**
     * Every presenter gets the robot and this activity as its view. The event presenter gets this
     * activity in both of its last two arguments and does not receive the flow controller.
     */
    @Override
    public void initControllers() {
        controllerA = new TopStatusPresenter(robot, controller, this);
        controllerV = new MassViewPresenter(robot, controller, this);
        robotMode = new BottomViewPresenterX3(robot, controller, this);
        cleanHandler = new CleanTimesController(robot, controller, this);
        stateHandler = new RobotEventPresenter(robot, this, this);
    }

    /**
     * Marks both guide flags done for this robot, returns the mode to NORMAL and closes any
     * dialog, which ends guide mode.
     */
    @Override
    public void onFinished() {
        GuideRobotScripts.saveControllerFlag(this, robotSn, true);
        GuideRobotScripts.saveControlFlag(this, robotSn, true);
        setCleanMode(RobotState2.NORMAL);
        dismissDialog();
    }

    /**
     * Anchors the text guide to the bottom bar's mode scroller and Clean view and to the top
     * status more view. initControllers must already have created robotMode and controllerA.
     */
    @Override
    protected void onGuideReady(ScriptGuide scriptGuide, GuideRobotScripts tsGuideUtils) {
        tsGuideUtils.showTextGuide(robotMode.getUIController().getModeScroller(),
                robotMode.getUIController().getViewForType(UIControllerEnum.ViewType.Clean),
                controllerA.getStatusView().getMoreView(),
                MultiLangBuilder.getInstance().getStringFromJsonById("guide_more_info"));
    }

    /**
     * Results other than RESULT_OK are ignored. requestCode is not checked, so any OK result with
     * BACK_KEY_PRESS set to true finishes this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data != null && data.getBooleanExtra("BACK_KEY_PRESS", false)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // ToolsLifecycle is released after the base pause, each time the screen leaves the
        // foreground.
        ToolsLifecycle.release();
    }


    @Override
    public void hideAll() {

    }

    /**
     * Instead of showing a go-charging view, opens InteractiveActivity for a result, passing
     * robotSn under robotModel and appLogicId under its own key.
     */
    @Override
    public void showGoCharging() {
        Intent intent = new Intent(this, InteractiveActivity.class);
        intent.putExtra("robotModel", this.robotSn);
        intent.putExtra("appLogicId",appLogicId);
        startActivityForResult(intent, REQUEST_CODE_INTERACTIVE);
    }
}
