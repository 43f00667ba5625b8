/*
 * Drives the bottom control bar of the robot screen from robot data and forwards the bar's taps
 * and mode slides to the host screen, the shared state holder and analytics. The constructor
 * registers for robot data and builds the bar from getModeLabels, getViewTypes and getIconRes,
 * which subclasses can override. Data changes arrive in onCommand, which may set
 * advancedModeEnabled or reset the selected mode, and then reaches updateBottomView through
 * postToUi. updateBottomView picks the bar's layout from the host's work state plus the clean and
 * map states held in state. onPause and onResume remove and re-add the data listener.
 */
package com.obrinex.k750.common.frameworkv1;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

import analytics.Analytics;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.common.controller.UIController;
import com.obrinex.k750.common.controller.UIControllerEnum;
import com.obrinex.k750.common.controller.UIControllerListener;
import com.obrinex.k750.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import logging.LogUtil;
import app.device2.Robot;

import java.util.ArrayList;
import java.util.Arrays;

public class BottomViewPresenter extends BaseSubPresenter
        implements DataListener, UIControllerListener {
    private static final String TAG8 = "BottomViewPresenter";
    /**
     * Index of the selected clean mode, counted in getModeLabels order (0 area, 1 auto, 2 custom);
     * it starts at getDefaultMode and is then set by onSlideChanged.
     */
    protected int mode;
    protected ArrayList<String> modeNames;
    protected UIController bottomController;
    /**
     * Mirrors the enable flag of the last AdvancedMode value: 0 makes it false and any other
     * number true; it only gates the building-map charging hint in onViewClick.
     */
    protected boolean advancedModeEnabled = true;

    public BottomViewPresenter(Robot robot, RobotStateHolder state, RobotViewInterface ui) {
        super(robot, state, ui);
        // Registration happens before initController, so updateBottomView checks bottomController
        // for null and returns early while the bar is missing.
        robot.registerListener(this);
        initController();
    }

    private void onMapStateChangedInternal() {
        updateBottomView();
    }

    private void onAdvancedModeChangedInternal() {
        updateBottomView();
    }

    /**
     * Mode 1 is the middle label, auto; onCommand also writes a literal 1 when cleaning ends, so
     * the two values should change together.
     */
    public int getDefaultMode() {
        return 1;
    }

    public int getMode() {
        return mode;
    }

    public ArrayList<String> getModeNames() {
        return modeNames;
    }

    public UIController getController() {
        return bottomController;
    }

    /**
     * Only MapMgr and LeftClean have icons, and any other type gives 0; initController asks just
     * for those two.
     */
    protected int getIconRes(UIControllerEnum.ViewType viewType) {
        switch (viewType) {
            case MapMgr:
                return AppResources.drawable.vwall_selector;
            case LeftClean:
                return AppResources.drawable.vwall_selector2clean;
        }
        return 0;
    }

    /**
     * With show true the bar slides from translationY 0 down by its own height and ends INVISIBLE,
     * which is how VIRTUAL_WALL hides it; with show false it slides from its height back to 0 and
     * stays VISIBLE. For a 120 px bar and show true, the animator runs from 0 to 120 over 300 ms.
     */
    public void animateBottomView(boolean show) {
        LogUtil.e(TAG8, "hindBottomViewAnim " + show);
        final int h = bottomController.getHeight();
        int height = 0;
        int h2 = 0;

        if (show) {
            height = 0;
        } else {
            height = h;
        }

        if (!show) {
            h2 = 0;
        } else {
            h2 = h;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomController,
                "translationY", height, h2);
        animator.setDuration(300);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so a hidden bar can be seen while it slides back in.
                bottomController.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bottomController.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.start();
    }

    protected void initController() {
        mode = getDefaultMode();
        // The bar is only looked up and initialized when at least one label exists; the labels are
        // built afresh on each call to getModeLabels.
        if (getModeLabels() != null && getModeLabels().length > 0) {
            modeNames = new ArrayList<>();
            modeNames.addAll(Arrays.asList(getModeLabels()));
            bottomController = ui.getView().findViewById(AppResources.id.controller_ui);
            // The controller gets the view types, a copy of the labels, the starting mode and this
            // presenter, which implements UIControllerListener.
            bottomController.init(getViewTypes(), modeNames, mode, this);
        }
        bottomController.setIcon(UIControllerEnum.ViewType.MapMgr, getIconRes(UIControllerEnum.ViewType.MapMgr));
        bottomController.setIcon(UIControllerEnum.ViewType.LeftClean, getIconRes(UIControllerEnum.ViewType.LeftClean));
    }

    public String[] getModeLabels() {
        // The array order fixes the mode indices used elsewhere: 0 area, 1 auto, 2 custom, as the
        // analytics cases in onSlideChanged assume.
        return new String[]{
                MultiLangBuilder.getInstance().getString("clean_mode_area"),
                MultiLangBuilder.getInstance().getString("clean_mode_auto"),
                MultiLangBuilder.getInstance().getString("clean_mode_custom"),
        };
    }

    protected void updateBottomView() {
        // Called from refreshAll, from the data callbacks and from its own animation end, so it
        // must tolerate a missing bar.
        if (bottomController == null) return;
        if (ui.getWorkState() == RobotWorkState.INIT || ui.getWorkState() == RobotWorkState.OFFLINE) {
            // 这两种状态下不更新底部按钮
        } else if (ui.getWorkState() == RobotWorkState.MAP_ONLY) {
            bottomController.setVisibility(View.VISIBLE);
            bottomController.showModeSelector();
            bottomController.setState(UIControllerEnum.State.Idle);
            bottomController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
            bottomController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
        } else if (ui.getWorkState() == RobotWorkState.VIRTUAL_WALL) {
            // 增加虚拟墙
            // 隐藏底部按钮
            if (bottomController.isShown()) {
                // The slide-out runs only while the bar is shown, so repeated updates in this
                // state do not restart it.
                animateBottomView(true);
            }
        } else {
            // Any other work state brings back a bar that a virtual-wall session hid, then lays it
            // out by clean state; a clean state other than idle, clean or goCharging changes
            // nothing further.
            if (!bottomController.isShown()) {
                animateBottomView(false);
            }
            // 底部ICON
            if ("idle".equals(state.getCleanState())) {
                bottomController.setVisibility(View.VISIBLE);
                bottomController.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.GONE);
                bottomController.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);

                // With a built map the mode selector and map button are offered. With none or
                // building, the selection is forced back to the default mode and the selector is
                // hidden, and the map button stays usable only while building. Any other map state
                // leaves these views as they are.
                if ("built".equals(state.getMapState())) {
                    bottomController.showModeSelector();
                    bottomController.setState(UIControllerEnum.State.Idle);
                    bottomController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
                    bottomController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
                } else if ("none".equals(state.getMapState())) {
                    bottomController.setSelectedMode(getDefaultMode());
                    bottomController.hideModeSelector();
                    bottomController.setState(UIControllerEnum.State.Idle);
                    bottomController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
                    bottomController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
                } else if ("building".equals(state.getMapState())) {
                    bottomController.setSelectedMode(getDefaultMode());
                    bottomController.hideModeSelector();
                    bottomController.setState(UIControllerEnum.State.Idle);
                    bottomController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
                    bottomController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
                }
            } else if ("clean".equals(state.getCleanState())) {
                bottomController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
                bottomController.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.VISIBLE);
                bottomController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
                bottomController.setViewEnabled(UIControllerEnum.ViewType.LeftClean, true);

                // The transition runs only when the bar is not already in Clean or CleanMD, so
                // repeated clean updates do not replay it. When shown it animates and the end
                // callback re-runs this method; otherwise the state is set directly.
                if (UIControllerEnum.State.Clean != bottomController.getState()
                        && UIControllerEnum.State.CleanMD != bottomController.getState()) {
                    if (bottomController.isShown()) {
                        bottomController.animateState(UIControllerEnum.State.Clean, UIControllerEnum.State.Idle, false, true, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                updateBottomView();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    } else {
                        bottomController.setState(UIControllerEnum.State.Clean);
                    }
                }

                // Only a CleanInfo value is used. A motion state of pause shows the paused
                // controls and any other value the running ones; the choice is captured now and
                // applied 200 ms later through the bar's postDelayed.
                if (TypeUtil.isType(robot.getProtocol().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                    CleanInfo cleanInfo = (CleanInfo) robot.getProtocol().getValue("CALCED_cleaninfo");
                    String stateMotion = cleanInfo.getCleanState().getMotionState();
                    bottomController.postDelayed(() -> {
                        if ("pause".equals(stateMotion)) {
                            bottomController.showPaused();
                        } else {
                            bottomController.showRunning();
                        }
                    }, 200);
                }
            } else if ("goCharging".equals(state.getCleanState())) {
                // Animates from Idle only when the bar is in Idle and on screen; from any other
                // state it jumps straight to GoCharge. Both the map and the virtual-wall buttons
                // are then hidden and disabled.
                if (UIControllerEnum.State.Idle == bottomController.getState() && bottomController.isShown()) {
                    bottomController.animateState(UIControllerEnum.State.GoCharge
                            , UIControllerEnum.State.Idle, false, true, null);
                } else {
                    bottomController.setState(UIControllerEnum.State.GoCharge);
                }
                bottomController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
                bottomController.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.GONE);
                bottomController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
                bottomController.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);
            }
        }
    }

    /**
     * Empty hook for MapMgr taps that subclasses can override.
     */
    protected void onMapModeSelected() {
    }

    protected void onLeftCleanClick() {
        // Entering VIRTUAL_WALL makes the next updateBottomView slide the bar out.
        ui.setWorkState(RobotWorkState.VIRTUAL_WALL);
        ui.dismissDialog();
        Analytics.getInstance().trackEvent("ROBOT_VIRTUAL_WALL");
    }

    public UIControllerEnum.ViewType[] getViewTypes() {
        // Exactly these seven types are passed to the controller's init in initController.
        return new UIControllerEnum.ViewType[]{
                UIControllerEnum.ViewType.Clean,
                UIControllerEnum.ViewType.StopRightClean,
                UIControllerEnum.ViewType.PauseClean,
                UIControllerEnum.ViewType.ContinueClean,
                UIControllerEnum.ViewType.GoCharge,
                UIControllerEnum.ViewType.StopGoCharge,
                UIControllerEnum.ViewType.LeftClean,
        };
    }

    public void onStepChanged(int step) {

    }

    @Override
    public void onCommand(int method, String key, Object oldVal, Object newVal) {
        // A change of the clean info from non-idle to idle resets the slider to mode 1 at once,
        // directly and not through postToUi. Both values must be CleanInfo, or nothing is reset.
        if ("CALCED_cleaninfo".equals(key)) {
            if (oldVal instanceof CleanInfo && newVal instanceof CleanInfo) {
                if (!"idle".equals(((CleanInfo) oldVal).getState())
                        && "idle".equals(((CleanInfo) newVal).getState())) {
                    bottomController.setSelectedMode(1);
                }
            }
        }

        // Clean info and map state changes both redraw the bar through postToUi. The advanced mode
        // value is read back from the protocol rather than taken from newVal.
        if ("CALCED_cleaninfo".equals(key)
                || "CALCED_mapstate".equals(key)) {
            postToUi(() -> onMapStateChangedInternal());
        } else if ("CALCED_advancemode".equals(key)
                && TypeUtil.isType(robot.getProtocol().getValue("CALCED_advancemode"),
                AdvancedMode.class.getName())) {
            // Inside this block, the local AdvancedMode named mode hides the int field mode.
            AdvancedMode mode = (AdvancedMode) robot.getProtocol().getValue("CALCED_advancemode");
            if (mode != null) {
                // A null value changes neither the flag nor the bar.
                if (mode.getEnable() == 0) {
                    advancedModeEnabled = false;
                } else {
                    advancedModeEnabled = true;
                }
                postToUi(() -> onAdvancedModeChangedInternal());
            }
        }
    }


    @Override
    public void onPause() {
        // Removes the listener that the constructor and onResume add.
        robot.removeListener(this);
    }

    @Override
    public void onResume() {
        robot.registerListener(this);
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    @Override
    public void refreshAll() {
        updateBottomView();
    }

    @Override
    public void onSlideChanged(int mode) {
        LogUtil.e(TAG8, "onSelectMode : " + mode);
        this.mode = mode;
        ui.setSelectMode(mode);
        switch (mode) {
            case 0:
                Analytics.getInstance().trackEvent("ROBOT_CLEAN_AREA_SELECT");
                break;
            case 2:
                Analytics.getInstance().trackEvent("ROBOT_CLEAN_CUSTOM_SELECT");
                break;
        }
    }

    @Override
    public void onViewClick(UIControllerEnum.ViewType viewType) {
        switch (viewType) {
            case MapMgr:
                onMapModeSelected();
                break;
            case LeftClean:
                onLeftCleanClick();
                break;
            case Clean:
                ui.startVirtualWallEdit();
                break;
            case PauseClean://暂停
                // Sets host clean mode 2 and sends pause; ContinueClean sends resume without
                // touching the clean mode.
                ui.setCleanMode(2);
                state.sendCommand("pause", null);
                break;
            case GoCharge://回充
                // Turns auto mode on through the state holder. When advanced mode is on and the
                // map is still building, it also puts a Boolean hint flag into the protocol,
                // provided a robot and protocol exist.
                state.setAutoMode(true);
                if (advancedModeEnabled && "building".equals(state.getMapState())) {
                    if (robot!= null && robot.getProtocol() != null) {
                        robot.getProtocol().putValue("generated_building_gocharge_hint", Boolean.TRUE);
                    }
                }
                Analytics.getInstance().trackEvent("ROBOT_CHARGE");
                break;
            case ContinueClean://继续清扫
                state.sendCommand("resume", null);
                break;
            case StopRightClean://停止
                // Only sets host clean mode 6; no command is sent from here.
                ui.setCleanMode(6);
                break;
            case StopGoCharge://停止回充
                // With a low battery (isLow equal to 1), the host gets clean mode 3 and the method
                // returns, so auto mode stays on and no stop event is tracked. Otherwise auto mode
                // is turned off.
                if (TypeUtil.isType(robot.getProtocol().getValue("CALCED_battery"), Battery.class.getName())) {
                    Battery battery = (Battery) robot.getProtocol().getValue("CALCED_battery");
                    if (battery != null && battery.getIsLow() != null && battery.getIsLow() == 1) {
                        ui.setCleanMode(3);
                        return;
                    }
                }
                state.setAutoMode(false);
                Analytics.getInstance().trackEvent("ROBOT_CHARGE_STOP");
                break;
            default:
                break;
        }
    }
}
