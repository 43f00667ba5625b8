/*
 * Drives the bottom control bar of the cleaning screen, which offers three modes at indexes 0, 1
 * and 2 (border, auto, spot). Store events reach onEventReceived, which posts work to the UI
 * thread: clean-info and charge-state changes rerun refreshView, sleep changes rerun
 * updateSleepView, and magnetic-wall changes rerun updateMagneticView. refreshView chooses the
 * bar's state from the robot's event source ("idle", "clean", "goCharging") and the cached clean
 * info. getCleanModeNames, toCleanMode, getCleanMode and getModeName share the same index order,
 * and each falls back to auto for an unknown index. The two magnetic-wall buttons are only handled
 * when the UI controller is a UIControllerV6.
 */
package com.obrinex.u2.ui.control;

import android.view.View;
import android.view.animation.Animation;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.bigdata.utils.Constant;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.CleanState;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.obrinex.core.R;
import com.obrinex.u2.common.controller.UIControllerEnum;
import com.obrinex.u2.common.controller.UIControllerV5;
import com.obrinex.u2.common.controller.UIControllerV6;
import com.obrinex.u2.common.frameworkv1.BaseProtPresenter;
import com.obrinex.u2.common.frameworkv1.BottomViewContract;
import com.obrinex.u2.common.frameworkv1.BottomViewPresenter;
import com.obrinex.u2.common.frameworkv1.CleanModeController;
import com.obrinex.u2.common.frameworkv1.ControllerState;
import com.obrinex.u2.robotdata.ecoprotocol.data.MagneticVW;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.u2.robotmanager.Robot;
import com.obrinex.u2.util.TypeChecks;

public class CleanBottomPresenter extends BottomViewPresenter implements CleanModeProvider {
    private static final String TAG = "i";
    /**
     * Holds the bottom-view contract when the constructor's check passes and stays null otherwise;
     * onViewClick checks it for null before each use.
     */
    protected BottomViewContract contract;
    /**
     * Set in init only when uiController is a UIControllerV6; while it is null, updateMagneticView
     * returns at once.
     */
    protected UIControllerV6 controllerV6;

    public CleanBottomPresenter(Robot robot, BaseProtPresenter manager, CleanModeController controller) {
        super(robot, manager, controller);
        if (controller instanceof BottomViewContract) {
            contract = (BottomViewContract) mode;
        }
    }

    // 休眠状态改变后刷新界面
    private void refreshAfterMode() {
        updateSleepView();
    }

    // 磁条资源回来刷新界面
    private void onMagneticChanged(){
        updateMagneticView();
    }

    /**
     * Target of the UI-thread post for clean-info and charge-state events.
     */
    private void refreshLater() {
        refreshView();
    }

    @Override
    public String[] getCleanModeNames() {
        // The array order sets the meaning of each mode index: 0 border, 1 auto, 2 spot, the same
        // order toCleanMode, getCleanMode and getModeName decode.
        String[] modes = {MultiLangBuilder.getInstance().getString("clean_mode_border"),
                MultiLangBuilder.getInstance().getString("clean_mode_auto"),
                MultiLangBuilder.getInstance().getString("clean_mode_spot")};
        return modes;
    }

    @Override
    protected void init() {
        super.init();

        // Both magnetic-wall buttons start hidden; updateMagneticView shows one of them only once
        // clean info and magnetic data are both cached.
        if (uiController instanceof UIControllerV6) {
            controllerV6 = (UIControllerV6) uiController;
            controllerV6.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
            controllerV6.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.GONE);
        }
    }

    @Override
    protected void refreshView() {
        // refreshView can run before a UI controller is attached, so it does nothing until one
        // exists.
        if (null == uiController) {
            return;
        }

        // While the controller is scanning, cleaning or recharging, the bar is left as it is, and
        // the magnetic buttons are not updated either.
        if (mode.getState() == ControllerState.WORK_SCANNING
                || mode.getState() == ControllerState.CLEANING
                || mode.getState() == ControllerState.RECHARGING) {
            return;
        }

        // In non-work mode the bar always shows Idle, whatever the event source, and this path
        // also skips updateMagneticView.
        if (mode.getState() == ControllerState.NON_WORK_MODE) {
            uiController.setVisibility(View.VISIBLE);
            uiController.showModeScroller();

            uiController.changeState(UIControllerEnum.State.Idle);
            return;
        }

        uiController.setVisibility(View.VISIBLE);
        uiController.showModeScroller();
        if ("idle".equals(robotManager.getEventSource())) {//空闲
            Logger.d(TAG, "=== KFC bottom show idle");
            uiController.changeState(UIControllerEnum.State.Idle);
        } else if ("clean".equals(robotManager.getEventSource())) {//清扫中
            // Missing clean info gives a null cleanState; the target state then stays Clean.
            CleanInfo info = (CleanInfo) dataCenter.getStore().get("CALCED_cleaninfo");
            CleanState cleanState = info == null ? null : info.getCleanState();
            UIControllerEnum.State state = UIControllerEnum.State.Clean;
            // Runs only when entering cleaning from a state other than Clean or CleanMD.
            if (!state.equals(uiController.getState()) && !UIControllerEnum.State.CleanMD.equals(uiController.getState())) {
                // CleanMD is chosen for any type other than auto, or for auto with the random
                // router. For example, type "spot" gives CleanMD, and type "auto" with router
                // "plan" gives Clean.
                if ((cleanState != null)
                        && (!"auto".equals(cleanState.getType()) || ("auto".equals(cleanState.getType()) && "random".equals(cleanState.getRouter())))) {
                    state = UIControllerEnum.State.CleanMD;
                }
                // When the bar is visible, the state change is animated from Idle. Once the
                // animation ends, refreshView runs again, so the final state and buttons come from
                // the data current at that moment.
                if (uiController.isShown()) {
                    uiController.changeStateAnimationWithAlpha(state, UIControllerEnum.State.Idle, false, true,
                            new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    refreshView();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                } else {
                    uiController.changeState(state);
                }
            } else {
                // The bar is already cleaning, so only the choice between Clean and CleanMD is
                // corrected. Clean moves to CleanMD when the type is not auto and the router is
                // not plan. CleanMD moves back to Clean only for auto with the plan router. Any
                // other pair keeps the current state.
                if (cleanState != null && null != uiController) {
                    if (UIControllerEnum.State.Clean.equals(uiController.getState())
                            && !"auto".equals(cleanState.getType()) && !"plan".equals(cleanState.getRouter())) {
                        uiController.changeState(UIControllerEnum.State.CleanMD);
                    } else if (UIControllerEnum.State.CleanMD.equals(uiController.getState())
                            && "auto".equals(cleanState.getType()) && "plan".equals(cleanState.getRouter())) {
                        uiController.changeState(state);
                    }
                }
            }
            //pause
            if (TypeChecks.isClassNamed(dataCenter.getStore().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanState cs = ((CleanInfo) dataCenter.getStore().get("CALCED_cleaninfo")).getCleanState();
                if (null != cs) {
                    // The motion state is read once, so the delayed task uses this refresh's
                    // value. "pause" shows the continue button; any other value, null included,
                    // shows the pause button.
                    final String a = cs.getMotionState();
                    uiController.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if ("pause".equals(a)) {
                                uiController.showContinueButton();
                            } else {
                                uiController.showPauseButton();
                            }
                        }
                    }, 200L);
                }
            }
        } else if ("goCharging".equals(robotManager.getEventSource())) {//返回充电座中
            // V5 controllers have their pause flag cleared when the robot heads back to charge.
            if (uiController instanceof UIControllerV5) {
                ((UIControllerV5) uiController).setPause(false);
            }

            // The change is animated only from a visible Idle bar; any other state jumps straight
            // to GoCharge.
            if (uiController.getState() == UIControllerEnum.State.Idle && uiController.isShown()) {
                uiController.changeStateAnimationWithAlpha(UIControllerEnum.State.GoCharge, UIControllerEnum.State.Idle, false, true,
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                refreshView();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
            } else {
                uiController.changeState(UIControllerEnum.State.GoCharge);
            }
        } else {
            // A null or unrecognised event source falls back to Idle.
            uiController.changeState(UIControllerEnum.State.Idle);
        }

        updateMagneticView();
    }

    @Override
    public UIControllerEnum.ViewType[] getVisibleViewTypes() {
        return new UIControllerEnum.ViewType[]{
                UIControllerEnum.ViewType.Clean,
                UIControllerEnum.ViewType.GoCharge,
                UIControllerEnum.ViewType.StopRightClean,
                UIControllerEnum.ViewType.PauseClean,
                UIControllerEnum.ViewType.ContinueClean,
                UIControllerEnum.ViewType.StopCleanMD,
                UIControllerEnum.ViewType.StopGoCharge,
                UIControllerEnum.ViewType.MapMgr,
                UIControllerEnum.ViewType.LeftClean
        };
    }

    @Override
    public void onModeChanged(int index) {
        // Repeating the current index does nothing. Analytics are reported only for border (0) and
        // spot (2), never for auto (1).
        if (cleanMode != index) {
            Logger.d(TAG, "=== page change mode");
            cleanMode = index;
            uiController.scrollToMode(index);
            if (index == 0) {
                BigDataReporter.getInstance().reportEvent("ROBOT_CLEAN_BORDER_COMFIRM");
            } else if (index == 2) {
                BigDataReporter.getInstance().reportEvent("ROBOT_CLEAN_SPOT_COMFIRM");
            }
        }
    }

    protected void updateMagneticView() {
        if (null == controllerV6) {
            return;
        }
        // Both buttons are reset to hidden first, so every early return below leaves them hidden.
        controllerV6.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
        controllerV6.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.GONE);
        CleanInfo cleanInfo = (CleanInfo) dataCenter.getStore().get("CALCED_cleaninfo");
        if (null == cleanInfo) {
            return;
        }
        MagneticVW magneticVW = (MagneticVW) dataCenter.getStore().get("CALCED_magneticvw");
        // The magnetic data is only checked for presence; its contents are not read.
        if (magneticVW == null) return;
        // In the idle state the map-manager button shows, and during cleaning the smaller left
        // button shows. Any other state keeps both hidden.
        if ("idle".equals(cleanInfo.getState())) {
            //idle状态下
            controllerV6.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
            controllerV6.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.GONE);
        } else if ("clean".equals(cleanInfo.getState())) {
            controllerV6.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
            controllerV6.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.VISIBLE);
        }
    }

    protected void updateSleepView() {
        if (TypeChecks.isClassNamed(dataCenter.getStore().get("CALCED_sleep"), Sleep.class.getName())) {
            Sleep sleep = (Sleep) dataCenter.getStore().get("CALCED_sleep");
            Logger.d(TAG, "=== bottom presenter sleep " + sleep.getEnable());

            // Selects auto (index 1) when the robot is idle, sleep is enabled (1) and the mode is
            // not already 1.
            if ("idle".equals(robotManager.getEventSource())
                    && sleep.getEnable().intValue() == 1
                    && mode.getMode() != 1) {
                uiController.selectScrollerMode(1);
            }
        }
    }

    @Override
    protected Constant.CleanMode toCleanMode(int type) {
        if (type == 0) {
            return Constant.CleanMode.BORDER;
        } else if (type == 1) {
            return Constant.CleanMode.AUTO;
        } else if (type == 2) {
            return Constant.CleanMode.SPOT;
        }
        // Any index other than 0 to 2 maps to AUTO, in line with getCleanMode and getModeName.
        return Constant.CleanMode.AUTO;
    }

    @Override
    public CleanMode getCleanMode(int type) {
        if (type == 0) {
            return CleanMode.BORDER;
        } else if (type == 1) {
            return CleanMode.AUTO;
        } else if (type == 2) {
            return CleanMode.SPOT;
        }
        return CleanMode.AUTO;
    }

    @Override
    protected int getIconRes(UIControllerEnum.ViewType viewType) {
        switch (viewType) {
            case MapMgr:
                return R.drawable.public_magnetic_vwall_normal_v1;
            case LeftClean:
                return R.drawable.public_magnetic_vwall_normal_small_v1;
            default:
                // 0 means no icon for every other view type.
                return 0;
        }
    }

    @Override
    public void onViewClick(UIControllerEnum.ViewType viewType) {
        // The superclass handles the click first; this method then adds the stop action for
        // CleanMD and routing for the magnetic buttons, and does neither when contract is null.
        super.onViewClick(viewType);
        if (viewType.equals(UIControllerEnum.ViewType.StopCleanMD)) {
            if (contract != null) {
                contract.onPauseView();
            }
        } else if (viewType.equals(UIControllerEnum.ViewType.MapMgr) || viewType.equals(UIControllerEnum.ViewType.LeftClean)) {
            Logger.d(TAG, "=== magnetic vwall");
            if (contract != null) {
                Router.INSTANCE.build(contract.getContext(), "platform")
                        .with("route_name", "magneticvwall")
                        .go();
            }
        }
    }

    @Override
    public String getModeName(int type) {
        if (type == 0) {
            return "border";
        } else if (type == 1) {
            return "auto";
        } else if (type == 2) {
            return "spot";
        }
        return "auto";
    }

    @Override
    public void onEventReceived(int type, String key, Object old, Object value) {
        // When clean info goes from a non-idle state to idle, the scroller returns to auto before
        // the refresh is posted. Both values must be CleanInfo, so the first arrival, which has no
        // old value, does not reset it.
        if ("CALCED_cleaninfo".equals(key) && old instanceof CleanInfo && value instanceof CleanInfo) {
            if (!"idle".equals(((CleanInfo) old).getState()) && "idle".equals(((CleanInfo) value).getState())) {
                uiController.selectScrollerMode(1);//默认回到自动模式
            }
        }

        // Work runs through postToUi; any other key is ignored here.
        if ("CALCED_cleaninfo".equals(key)
                || "CALCED_chargestate".equals(key)) {
            postToUi(() -> refreshLater());
        } else if ("CALCED_sleep".equals(key)){
            postToUi(() -> refreshAfterMode());
        } else if ("CALCED_magneticvw".equals(key)){
            postToUi(() -> onMagneticChanged());
        }

    }

    /**
     * Unlike onModeChanged, this always applies the index, even when it is unchanged. It passes
     * the index to the mode controller through setSelectMode and does not scroll the bar.
     */
    @Override
    public void onScrollSelected(int type) {
        Logger.i(TAG, "onSelectMode : " + type);
        cleanMode = type;
        mode.setSelectMode(type);
        if (type == 0) {
            BigDataReporter.getInstance().reportEvent("ROBOT_CLEAN_BORDER_COMFIRM");
        } else if (type == 2) {
            BigDataReporter.getInstance().reportEvent("ROBOT_CLEAN_SPOT_COMFIRM");
        }
    }
}
