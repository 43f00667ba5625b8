/*
 * Builds a K720Manager and the presenters around it, then steps the shared RobotState2 mode
 * through the spot-area guides. initControllers needs controller to be a K720Manager.
 * onIndexChanged and showError pass the mode on to the spot-area presenter and to scheduleGuide.
 * scheduleGuide switches to FINAL_GUIDE after a short delay and calls controller.startClean.
 * onFinished closes a guide stage by saving its flag, and the spot-area flag it saves is the one
 * scheduleGuide checks.
 */
package com.obrinex.robot.robot.k720;

import android.os.Handler;

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.frameworkv1.BaseRobotPresenter;
import com.obrinex.robot.robot.common.frameworkv1.BottomBarPresenter;
import com.obrinex.robot.robot.common.frameworkv1.MapLayoutPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotState2;
import com.obrinex.robot.robot.common.frameworkv1.SpotAreaPresenter;
import com.obrinex.robot.robot.common.frameworkv1.WaterInfoPresenter;
import com.obrinex.robot.robot.cleancontrol.DV3ProtControllerActivity;
import com.obrinex.robot.robot.dv3.DV3TopStatusPresenter;
import com.obrinex.robot.robot.module.guide.robot.GuideRobotScripts;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;

public class DK4ControllerActivity extends DV3ProtControllerActivity {

    private static final String TAG = "DK4ControllerActivity";
    /**
     * The spot area presenter, also stored as controllerV; showGoCharging and the mode callbacks
     * use it directly.
     */
    protected SpotAreaPresenter pageController;
    /**
     * Holds the delayed guide task. It is set once and never cleared, so scheduleGuide posts it at
     * most once per activity instance.
     */
    protected Runnable pendingRunnable;

    @Override
    protected int getLayoutId() {
        return R.layout.dk4_controller_activity;
    }

    @Override
    protected BaseRobotPresenter createMapController() {
        // A K720Manager is created only for an RobotDeviceBase. Otherwise the existing
        // controller is returned unchanged.
        if (robot instanceof RobotDeviceBase) {
            controller = new K720Manager((RobotDeviceBase) robot, this);
            robot.addListener((K720Manager) controller);
        }
        return controller;
    }

    @Override
    public void initControllers() {
        // Every presenter receives the same robot and controller, so controller must already be
        // set at this point.
        controllerA = new DV3TopStatusPresenter(robot, controller, this);
        robotMode = new BottomBarPresenter(robot, controller, this);
        pageController = new SpotAreaPresenter(robot, controller, this, this);
        pageController.setCenterListener(this);
        // The cast needs controller to be a K720Manager, which createMapController creates only
        // for an RobotDeviceBase robot.
        pageController.initRecord(this, robotSn, appLogicId, (K720Manager) controller);
        pageController.setAutoModeHidden(isMoreViewEnabled());
        controllerV = pageController;
        // Runs after pageController is set; the override here only creates the MapLayoutPresenter.
        initTipController();
        stateHandler = new WaterInfoPresenter(robot, this, this);
        ((K720Manager) controller).setWorkLogListener(pageController.getRecordListener());
    }

    @Override
    public void onFinished() {
        if (getCleanMode() == RobotState2.GUIDE) {
            // The flag is saved under the did, which the start-up flow (Dr935Manager) reads it by, before
            // branching, so it is stored on both paths.
            GuideRobotScripts.saveControllerFlag(this, robot.getDeviceInfo().did, true);
            // When "more_list" is present, the guide's last step (the more button) opens the more list.
            if (robot.getData().get("more_list") != null) {
                showMapHint();
            }
            // the start-up flow, the flag now saved, ends its guide step: the screen is ready
            controller.startClean();
            return;
        }
        // Completing the final guide stores the spot-area flag under robotSn, the key
        // scheduleGuide reads, so the spot guide is not scheduled again.
        if (getCleanMode() == RobotState2.FINAL_GUIDE) {
            GuideRobotScripts.saveBoolean(this, robotSn, true, "key_sp_spot_area_times");
            setCleanMode(RobotState2.NORMAL);
            dismissDialog();
        }
    }

    @Override
    protected boolean needsVoiceSetup() {
        return false;
    }

    @Override
    protected void initTipController() {
        cleanHandler = new MapLayoutPresenter(robot, controller, this);
    }

    @Override
    public void showGoCharging() {
        // Shows a two-step guide that links the spot area view and the spot times view, and only
        // when both exist. A new ScriptGuide replaces any earlier guideHelper.
        if(pageController.getSpotAreaView() != null && pageController.getSpotTimesView() != null) {
            guideHelper = new ScriptGuide(this, this);
            new GuideRobotScripts(guideHelper).showLinkedPair(pageController.getSpotAreaView(), pageController.getSpotTimesView());
            guideHelper.start();
        }
    }

    /**
     * Maps the relocation state to a toast. start, ok and fail each show one message, and ok has a
     * separate message for dynamic mode. Any other state shows nothing.
     */
    @Override
    public void onRelocationState(RelocationState relocationState) {
        if ("start".equals(relocationState.getState())) {
            showToast(MultiLangBuilder.getLoader().get("locating_pls_wait"), 0);
        } else if ("ok".equals(relocationState.getState())) {
            if ("dynamic".equals(relocationState.getMode())) {
                showToast(MultiLangBuilder.getLoader().get("robotlanid_10145"), 0);
            } else {
                showToast(MultiLangBuilder.getLoader().get("located_start_clean"), 0);
            }
        } else if ("fail".equals(relocationState.getState())) {
            showToast(MultiLangBuilder.getLoader().get("robotlanid_10146"), 0);
        }
    }

    // Starts the spot area guide once, shortly after mode 2 is entered
    protected void scheduleGuide(int mode) {
        // Mode 2 with the spot-area flag unset posts the task to run after 350 ms on the main
        // looper, so it runs on the UI thread. Any later mode 2 is ignored because pendingRunnable
        // stays set.
        if((mode == 2) && !GuideRobotScripts.readFlag(this, robotSn, "key_sp_spot_area_times")) {
            if(pendingRunnable != null) return;

            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    // FINAL_GUIDE is set before startClean, so the controller already sees the new
                    // mode when it starts.
                    setCleanMode(RobotState2.FINAL_GUIDE);
                    controller.startClean();
                }
            };

            new Handler(getMainLooper()).postDelayed(pendingRunnable, 350);
        }
    }

    @Override
    public void showError(int errorCode) {
        // The error code is passed on as the mode value, so a code of 2 schedules the spot-area
        // guide exactly as mode 2 does.
        super.showError(errorCode);
        pageController.onAreaModeChanged(errorCode);
        scheduleGuide(errorCode);
    }

    @Override
    public void onIndexChanged(int cleanMode) {
        // The parent handles the index first, and then the spot presenter and the guide check see
        // the new mode.
        super.onIndexChanged(cleanMode);
        pageController.onAreaModeChanged(cleanMode);
        scheduleGuide(cleanMode);
    }
}
