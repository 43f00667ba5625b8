/*
 * Drives the bottom control bar of the robot screen from protocol data points and the presenter's
 * clean state. onCommand receives data-point changes and posts a UI-thread refresh: clean info and
 * charge state lead to updateViewByState, sleep leads to refreshSleepMode, and the magnetic
 * virtual wall leads to refreshMagneticButtons. updateViewByState maps the clean state ("idle",
 * "clean", "goCharging") to a controller state, animating when the bar is shown and running again
 * when the animation ends. Mode indices 0, 1 and 2 mean border, auto and spot in every mapping
 * here, and any other index falls back to auto.
 */
package com.obrinex.u2.ui.cleanmode;

import app.device.RobotDevice;

import logging.Logger;

import analytics.Analytics;

import android.view.View;
import android.view.animation.Animation;

import com.obrinex.bigdata.utils.Constant;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.CleanState;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.obrinex.u2.robotdata.ecoprotocol.data.MagneticVW;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.u2.AppResources;
import com.obrinex.u2.common.controller.UIControllerEnum;
import com.obrinex.u2.common.controller.UIControllerV5;
import com.obrinex.u2.common.controller.UIControllerV6;
import com.obrinex.u2.common.frameworkv1.BottomViewPresenter;
import com.obrinex.u2.common.frameworkv1.ControllerBase;
import com.obrinex.u2.common.frameworkv1.ControllerState;
import com.obrinex.u2.common.frameworkv1.RobotCommandView;
import com.obrinex.u2.common.frameworkv1.ViewLifecycle;
import com.obrinex.u2.util.TypeUtil;

public class CleanModePresenter extends BottomViewPresenter implements ModeProvider {

    private static final String TAG = "d";
    /**
     * Set only in initView when the controller is a UIControllerV6; while it is null,
     * refreshMagneticButtons does nothing.
     */
    protected UIControllerV6 cleanPanel;


    /**
     * Null unless the command view passed in also implements ViewLifecycle; every use checks for
     * null first.
     */
    protected ViewLifecycle controlCallback;

    public CleanModePresenter(RobotDevice robotDevice, ControllerBase controllerBase, RobotCommandView robotCommandView) {
        super(robotDevice, controllerBase, robotCommandView);
        if (robotCommandView instanceof ViewLifecycle) {
            this.controlCallback = (ViewLifecycle) this.view;
        }
    }


    @Override
    public String[] getCleanModeNames(){
        return new String[]{
                MultiLangBuilder.getLoader().getString("clean_mode_border"),
                MultiLangBuilder.getLoader().getString("clean_mode_auto"),
                MultiLangBuilder.getLoader().getString("clean_mode_spot")};
    }

    /**
     * Does nothing while the view is suspended, panel-locked or in the spot-area guide. During the
     * controller guide it always shows Idle. Otherwise it picks the bar state from the presenter's
     * clean state.
     */
    @Override
    protected void updateViewByState() {
        if (controller == null) {
            return;
        }
        if (view.getRobotState() != ControllerState.SUSPENDED  && view.getRobotState() != ControllerState.PANEL_LOCKED && view.getRobotState() != ControllerState.SPOT_AREA_GUIDE) {
            // Returns before refreshMagneticButtons, so the wall buttons keep whatever visibility
            // they had.
            if (view.getRobotState() == ControllerState.CONTROLLER_GUIDE) {
                controller.setVisibility(View.VISIBLE);
                controller.showModeScroller();
                controller.setState(UIControllerEnum.State.Idle);
                return;
            }
            controller.setVisibility(View.VISIBLE);
            controller.showModeScroller();

            if ("idle".equals(presenter.getCleanState())) {
                Logger.info(TAG, "=== KFC bottom show idle");
                controller.setState(UIControllerEnum.State.Idle);

            }else if ("clean".equals(presenter.getCleanState())) {
                CleanState cleanMode = ((CleanInfo)protocol.getProtocol().get("CALCED_cleaninfo")).getCleanState();
                UIControllerEnum.State currentState = UIControllerEnum.State.Clean;
                // Only moves into a cleaning state when the bar is in neither Clean nor CleanMD;
                // the else branch switches between those two.
                if(!currentState.equals(controller.getState()) && !UIControllerEnum.State.CleanMD.equals(controller.getState())){
                    // auto cleaning that is not random shows as Clean, everything else as CleanMD
                    UIControllerEnum.State targetState = UIControllerEnum.State.CleanMD;
                    // A null clean state also picks Clean. For example, type "auto" with router
                    // "plan" gives Clean, type "auto" with router "random" gives CleanMD, and type
                    // "spot" gives CleanMD.
                    if(cleanMode == null || "auto".equals(cleanMode.getType()) && (!"auto".equals(cleanMode.getType()) || !"random".equals(cleanMode.getRouter())))
                        targetState = currentState;
                    // The animation goes from Idle to the target. Its end handler calls this
                    // method again, so the second pass takes the else-if branch and the
                    // pause/resume step below with fresh data.
                    if(controller.isShown()){
                        controller.changeStateAnimation(targetState, UIControllerEnum.State.Idle, false, true,new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                updateViewByState();
                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }});
                    }
                    else{
                        controller.setState(targetState);
                    }
                }else if(cleanMode != null && controller != null){

                    // Clean becomes CleanMD only when the type is not "auto" and the router is not
                    // "plan". An "auto" route with any router leaves Clean unchanged.
                    if(currentState.equals(controller.getState()) && !"auto".equals(cleanMode.getType()) && !"plan".equals(cleanMode.getRouter())){
                        controller.setState(UIControllerEnum.State.CleanMD);
                    }else if(UIControllerEnum.State.CleanMD.equals(controller.getState()) && "auto".equals(cleanMode.getType()) && "plan".equals(cleanMode.getRouter())){
                        controller.setState(currentState);
                    }

                }

                // Checks the data point's type before the cast, so a missing or foreign value
                // skips the pause/resume step.
                if(TypeUtil.isInstanceOf(protocol.getProtocol().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                    CleanState status = ((CleanInfo)protocol.getProtocol().get("CALCED_cleaninfo")).getCleanState();
                    if(status != null) {
                        String motionState = status.getMotionState();
                        // The motion state is captured now but applied 200 ms later. "pause"
                        // pauses the bar; every other value, including null, resumes it.
                        this.controller.postDelayed(new Runnable() {
                            public void run() {
                                if ("pause".equals(motionState)) {
                                    CleanModePresenter.this.controller.pause();
                                } else {
                                    CleanModePresenter.this.controller.resume();
                                }

                            }
                        }, 200L);
                    }
                }

            } else if ("goCharging".equals(presenter.getCleanState())) {
                // Clears the V5 pause flag so the go-charge view does not keep a paused look from
                // an earlier clean.
                if(controller instanceof UIControllerV5) {
                    ((UIControllerV5)controller).setPause(false);
                }
                // Animates only from Idle while shown; from any other state, or while hidden, it
                // jumps straight to GoCharge.
                if(controller.getState() == UIControllerEnum.State.Idle && controller.isShown()){
                    controller.changeStateAnimation(UIControllerEnum.State.GoCharge, UIControllerEnum.State.Idle, false, true, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            updateViewByState();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                else{
                    controller.setState(UIControllerEnum.State.GoCharge);
                }
            } else {
                // Any other clean state string, including null, shows Idle.
                controller.setState(UIControllerEnum.State.Idle);
            }
            refreshMagneticButtons();

        }

    }


    @Override
    public UIControllerEnum.ViewType[] getViewTypes() {
        return new UIControllerEnum.ViewType[]{
                UIControllerEnum.ViewType.Clean,
                UIControllerEnum.ViewType.GoCharge,
                UIControllerEnum.ViewType.StopRightClean,
                UIControllerEnum.ViewType.PauseClean,
                UIControllerEnum.ViewType.ContinueClean,
                UIControllerEnum.ViewType.StopCleanMD,
                UIControllerEnum.ViewType.StopGoCharge,
                UIControllerEnum.ViewType.MapMgr ,
                UIControllerEnum.ViewType.LeftClean
        };
    }

    @Override
    protected int getViewIcon(UIControllerEnum.ViewType viewType) {
        switch (viewType) {
            case MapMgr:
                return AppResources.drawable.public_magnetic_vwall_normal_v1;
            case LeftClean:
                return AppResources.drawable.public_magnetic_vwall_normal_small_v1;
            default:
                return 0;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (controller instanceof UIControllerV6) {
            this.cleanPanel = (UIControllerV6) controller;
            this.cleanPanel.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
            this.cleanPanel.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.GONE);

        }
    }

    @Override
    public void onPresetChanged(int mode) {
        if (this.cleanMode != mode) {
            Logger.info(TAG, "=== page change mode");

            this.cleanMode = mode;
            controller.setSelectedMode(mode);
            if (mode == 0) {
                Analytics.getInstance().track(
                        "ROBOT_CLEAN_BORDER_COMFIRM");
            } else if (mode == 2) {
                Analytics.getInstance().track(
                        "ROBOT_CLEAN_SPOT_COMFIRM");
            }
        }
    }

    /**
     * Hides both buttons first and then shows at most one: MapMgr while idle, LeftClean while
     * cleaning. If either data point is missing, or the state is anything else (for example
     * charging), both stay hidden. It reads the state from the clean-info data point, not from the
     * presenter.
     */
    protected void refreshMagneticButtons() {
        if (this.cleanPanel == null) {
            return;
        }
        this.cleanPanel.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
        this.cleanPanel.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.GONE);
        CleanInfo tmpCleanInfo = (CleanInfo) this.protocol.getProtocol().get("CALCED_cleaninfo");
        MagneticVW vw = (MagneticVW) this.protocol.getProtocol().get("CALCED_magneticvw");

        if (tmpCleanInfo != null && vw != null) {
            if ("idle".equals(tmpCleanInfo.getState())) {
                this.cleanPanel.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
                this.cleanPanel.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.GONE);

            } else {
                if ("clean".equals(tmpCleanInfo.getState())) {
                    this.cleanPanel.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
                    this.cleanPanel.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.VISIBLE);

                }
            }
        }

    }

    /**
     * When sleep is enabled (1), the robot is idle and the view's mode is not already 1, the
     * default mode goes back to auto (1).
     */
    protected void refreshSleepMode() {
        if (TypeUtil.isInstanceOf(this.protocol.getProtocol().get("CALCED_sleep"), Sleep.class.getName())) {
            Sleep sleep = (Sleep) this.protocol.getProtocol().get("CALCED_sleep");
            Logger.info(TAG, "=== bottom presenter sleep " + sleep.getEnable());
            if ("idle".equals(presenter.getCleanState()) && sleep.getEnable() == 1&&view.getMode() != 1) {

                controller.setDefaultMode(1);
            }
        }
    }

    @Override
    public void onViewClick(UIControllerEnum.ViewType viewType) {
        super.onViewClick(viewType);
        if (viewType.equals(UIControllerEnum.ViewType.StopCleanMD)) {
            if (this.controlCallback != null) {
                this.controlCallback.onPause2();
            }
        } else if (viewType.equals(UIControllerEnum.ViewType.MapMgr) || viewType.equals(UIControllerEnum.ViewType.LeftClean)) {
            Logger.info(TAG, "=== magnetic vwall");

            if (this.controlCallback != null) {
                Router.INSTANCE.build(this.controlCallback.getContext(), "platform").withString("route_name", "magneticvwall").navigate();
            }
        }
    }

    @Override
    public void onCommand(int handleIndex, String dp, Object oldValue, Object newValue) {

        // Both values must be CleanInfo, so the first report (old value not a CleanInfo) never
        // resets the mode.
        if ("CALCED_cleaninfo".equals(dp) && oldValue instanceof CleanInfo && newValue instanceof CleanInfo) {
            if (!"idle".equals(((CleanInfo) oldValue).getState()) && "idle".equals(((CleanInfo) newValue).getState())) {
                controller.setDefaultMode(1);
            }
        }

        if ("CALCED_cleaninfo".equals(dp) || "CALCED_chargestate".equals(dp)) {
            CleanModePresenter self = this;
            self.postToUi(() -> self.onStateRefresh());

        } else if ("CALCED_sleep".equals(dp)) {
            CleanModePresenter self1 = this;
            self1.postToUi(() -> self1.onModeRefresh());
        } else {
            // Data points other than these four cause no refresh.
            if ("CALCED_magneticvw".equals(dp)) {
                CleanModePresenter self2 = this;
                self2.postToUi(() -> self2.onMagneticChanged());

            }

        }
    }

    private void onStateRefresh() {
        updateViewByState();
    }

    private void onMagneticChanged() {
        refreshMagneticButtons();
    }

    private void onModeRefresh() {
        refreshSleepMode();
    }

    @Override
    public String getModeName(int mode){
        if (mode == 0) {
            return "border";
        }
        if (mode == 1) {
            return "auto";
        }
        if (mode == 2) {
            return "spot";
        }
        return "auto";
    }
    @Override
    public Constant.CleanMode getCleanMode2(int mode) {
        if (mode == 0) {
            return Constant.CleanMode.BORDER;
        }
        if (mode == 1) {
            return Constant.CleanMode.AUTO;
        }
        if (mode == 2) {
            return Constant.CleanMode.SPOT;
        }
        return Constant.CleanMode.AUTO;
    }

    @Override
    protected Constant.CleanMode getCleanMode(int mode) {
        if (mode == 0) {
            return Constant.CleanMode.BORDER;
        }
        if (mode == 1) {
            return Constant.CleanMode.AUTO;
        }
        if (mode == 2) {
            return Constant.CleanMode.SPOT;
        }
        return Constant.CleanMode.AUTO;
    }
    @Override
    public void onSlide(int mode) {
        Logger.debug(TAG, "onSelectMode : " + mode);

        this.cleanMode = mode;
        view.setCleanMode(mode);
        if (mode == 0) {
            Analytics.getInstance().track(
                    "ROBOT_CLEAN_BORDER_COMFIRM");
        } else if(mode == 2){
            Analytics.getInstance().track(
                    "ROBOT_CLEAN_SPOT_COMFIRM");
        }
    }

}
