/*
 * Drives the bottom control bar (the UIController found in the host view's layout) from robot data
 * on the screen. The constructor registers this presenter with the device store and then runs
 * initView, which sets up the controller. onCommand receives cached topics such as
 * CALCED_cleaninfo, CALCED_mapstate and CALCED_advancemode, and posts a refresh to the UI thread.
 * updateViewByState then picks the buttons, state and visibility from the view's robot state, the
 * presenter's clean state and its map state. Button taps come back through onViewClick and become
 * view commands, presenter calls and analytics events. Mode swipes arrive through onSlide and
 * update the shared cleanMode field.
 */
package com.obrinex.u2.common.frameworkv1;

import analytics.Analytics;
import tracking.CleanEventTracker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.obrinex.bigdata.utils.Constant;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.R;
import com.obrinex.u2.common.controller.UIController;
import com.obrinex.u2.common.controller.UIControllerEnum;
import com.obrinex.u2.common.controller.UIControllerListener;
import com.obrinex.u2.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.u2.util.TypeUtil;
import com.elnolor.lib_iot_client.robot.CleanAction;

import app.device.RobotDevice;
import logging.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class BottomViewPresenter extends BasePresenter implements DataListener,
        UIControllerListener
{
    private static final String TAG31 = "BottomViewPresenter";
    /**
     * Set by initView from the view's layout (R.id.controller_ui) and null until then;
     * updateViewByState and the reset lambda in onCommand return early while it is null.
     */
    protected UIController controller;
    protected ArrayList<String> modeTitles;
    /**
     * Selected mode index: 0 is spot area, 1 is auto and 2 is custom area, as mapped by
     * getCleanMode. It starts at getDefaultMode() (1) and changes only in onSlide.
     */
    protected int cleanMode;
    /**
     * Cleared when CALCED_advancemode reports enable == 0 and set for any other value. It gates
     * the building go-charge hint flag written in onViewClick.
     */
    protected boolean showBuildingHint = true;

    /**
     * The listener is registered before initView runs, so an update that arrives first finds
     * controller null and is dropped by the null checks.
     */
    public BottomViewPresenter(RobotDevice store,
            ControllerBase presenter, RobotCommandView view) {
        super(store, presenter, view);
        store.registerListener(this);
        initView();
    }

    private void onModeRefresh() {
        updateViewByState();
    }

    private void onStateRefresh() {
        updateViewByState();
    }

    /**
     * The order must match the index meaning used by getCleanMode and onSlide: area, then auto,
     * then custom.
     */
    public String[] getCleanModeNames() {
        return new String[]{MultiLangBuilder.getLoader()
                .getString("clean_mode_area"),
                MultiLangBuilder.getLoader().getString("clean_mode_auto"),
                MultiLangBuilder.getLoader()
                        .getString("clean_mode_custom")};
    }

    /**
     * Chooses the bar layout in priority order: map zoom/edit leaves it untouched; map management
     * and virtual wall return early; otherwise the clean state ("idle", "clean", "goCharging")
     * decides. Unknown clean or map states change nothing beyond the slide-in check.
     */
    protected void updateViewByState() {
        if (this.controller == null) {
            return;
        }
        if (this.view.getRobotState() == ControllerState.MAP_ZOOMED
                || this.view.getRobotState() == ControllerState.MAP_EDITING) {
            // Nothing to update in these states
        } else if (this.view.getRobotState() == ControllerState.MAP_MANAGE) {
            // In map management the bar is forced visible and idle, with mode selection and the
            // map manager button on, whatever the robot is doing.
            this.controller.setVisibility(View.VISIBLE);
            this.controller.enableModeSelection();
            this.controller.setState(UIControllerEnum.State.Idle);
            this.controller.setViewVisibility(UIControllerEnum.ViewType.MapMgr,
                    View.VISIBLE);
            this.controller.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
            return;
        } else if (this.view.getRobotState() == ControllerState.VIRTUAL_WALL) {
            // Slides the bar out only while it is shown, so repeated refreshes in virtual wall
            // mode do not restart the animation.
            if (this.controller.isShown()) {
                hideBottomViewAnim(true);
            }
            return;
        } else {
            // Leaving virtual wall mode slides a hidden bar back up before the clean-state layout
            // is applied.
            if (!this.controller.isShown()) {
                hideBottomViewAnim(false);
            }
            // When idle, the LeftClean button is always hidden and disabled, and the map state
            // decides the rest.
            if ("idle".equals(this.presenter.getCleanState())) {
                this.controller.setVisibility(View.VISIBLE);
                this.controller.setViewVisibility(
                        UIControllerEnum.ViewType.LeftClean, View.GONE);
                this.controller.setViewEnabled(
                        UIControllerEnum.ViewType.LeftClean, false);
                if ("built".equals(this.presenter.getMapState())) {
                    this.controller.enableModeSelection();
                    this.controller.setState(
                            UIControllerEnum.State.Idle);
                    this.controller.setViewVisibility(
                            UIControllerEnum.ViewType.MapMgr,
                            View.VISIBLE);
                    this.controller.setViewEnabled(
                            UIControllerEnum.ViewType.MapMgr, true);
                } else if ("none".equals(this.presenter.getMapState())) {
                    // With no map, the selection is forced to the default mode (1, auto) and
                    // locked; the map manager button is hidden.
                    this.controller.setSelectedMode(getDefaultMode());
                    this.controller.disableModeSelection();
                    this.controller.setState(UIControllerEnum.State.Idle);
                    this.controller.setViewVisibility(
                            UIControllerEnum.ViewType.MapMgr, View.GONE);
                    this.controller.setViewEnabled(
                            UIControllerEnum.ViewType.MapMgr, false);
                } else if ("building".equals(this.presenter.getMapState())) {
                    // While a map is being built, the mode is locked to the default as with no
                    // map, but the map manager button stays usable.
                    this.controller.setSelectedMode(getDefaultMode());
                    this.controller.disableModeSelection();
                    this.controller.setState(UIControllerEnum.State.Idle);
                    this.controller.setViewVisibility(
                            UIControllerEnum.ViewType.MapMgr,
                            View.VISIBLE);
                    this.controller.setViewEnabled(
                            UIControllerEnum.ViewType.MapMgr, true);
                }
            } else if ("clean".equals(this.presenter.getCleanState())) {
                this.controller.setViewVisibility(UIControllerEnum.ViewType.MapMgr,
                        View.VISIBLE);
                this.controller.setViewVisibility(UIControllerEnum.ViewType.LeftClean,
                        View.VISIBLE);
                this.controller.setViewEnabled(UIControllerEnum.ViewType.MapMgr,
                        true);
                this.controller.setViewEnabled(UIControllerEnum.ViewType.LeftClean,
                        true);
                // Switches only when the controller is not already in Clean or CleanMD, so
                // refreshes during cleaning do not replay the transition.
                if (!UIControllerEnum.State.Clean.equals(this.controller
                        .getState())
                        && !UIControllerEnum.State.CleanMD
                        .equals(this.controller
                                .getState())) {
                    if (this.controller.isShown()) {
                        // Animated from Idle to Clean when visible. The end listener re-runs
                        // updateViewByState so the paused/running display and any state change
                        // during the animation are applied afterwards.
                        this.controller.switchState(
                                UIControllerEnum.State.Clean,
                                UIControllerEnum.State.Idle, false,
                                true,
                                new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(
                                            Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(
                                            Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(
                                            Animation animation) {
                                        updateViewByState();
                                    }

                                });
                    } else {
                        this.controller
                                .setState(UIControllerEnum.State.Clean);
                    }
                }
                // The motion state is captured when the refresh runs, so the delayed runnable
                // shows that value: "pause" gives the paused look and any other value gives the
                // running look.
                if (TypeUtil.isInstanceOf(this.protocol.getProtocol().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                    final String mode = ((CleanInfo) this.protocol
                            .getProtocol().get("CALCED_cleaninfo"))
                            .getCleanState().getMotionState();
                    this.controller.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if ("pause".equals(mode)) {
                                controller.showPaused();
                            } else {
                                controller.showRunning();
                            }
                        }
                    }, 200);
                }

            } else if ("goCharging".equals(this.presenter.getCleanState())) {
                // Animates from Idle only when the bar is visible; from any other state it jumps
                // straight to GoCharge. Both side buttons are then hidden and disabled.
                if (this.controller.getState() == UIControllerEnum.State.Idle &&
                        this.controller.isShown()) {
                    this.controller.switchState(UIControllerEnum.State.GoCharge, UIControllerEnum.State.Idle, false,
                            true, null);
                } else {
                    this.controller.setState(UIControllerEnum.State.GoCharge);
                }
                controller.setViewVisibility(UIControllerEnum.ViewType.MapMgr,
                        View.GONE);
                controller.setViewVisibility(UIControllerEnum.ViewType.LeftClean,
                        View.GONE);
                controller.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
                controller.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);
            }
        }
    }

    // 地图管理
    protected void onMapMgrClicked() {
    }

    // 左擦
    protected void onLeftCleanClicked() {
        // Putting the view into VIRTUAL_WALL mode makes the next updateViewByState slide the bar
        // away.
        view.setWorkMode(ControllerState.VIRTUAL_WALL);
        view.refresh();
        Analytics.getInstance().onEvent("ROBOT_VIRTUAL_WALL");
    }

    // 视图类型
    public UIControllerEnum.ViewType[] getViewTypes() {
        // The button set passed to controller.init in initView; subclasses can override it to
        // change the bar.
        return new UIControllerEnum.ViewType[]{
                UIControllerEnum.ViewType.Clean,
                UIControllerEnum.ViewType.StopRightClean,
                UIControllerEnum.ViewType.PauseClean,
                UIControllerEnum.ViewType.ContinueClean,
                UIControllerEnum.ViewType.GoCharge,
                UIControllerEnum.ViewType.StopGoCharge,
                UIControllerEnum.ViewType.LeftClean};
    }

    public void onPresetChanged(int mode) {

    }

    /**
     * Routes controller taps. Pause and resume are tracked with the mode mapped from cleanMode,
     * for example cleanMode 0 is tracked as SPOT_AREA.
     */
    @Override
    public void onViewClick(UIControllerEnum.ViewType type) {
        switch (type) {
            case MapMgr:
                onMapMgrClicked();
                break;
            case LeftClean:
                onLeftCleanClicked();
                break;
            case Clean:
                view.startClean();
                break;
            case PauseClean:
                view.sendCleanCommand(2); // 暂停
                presenter.showDialog("pause", null);
                CleanEventTracker.track(getCleanMode(cleanMode), CleanAction.PAUSE);
                break;
            case GoCharge:
                // While a map is building and the hint is enabled, the flag is stored in the
                // shared protocol map for other readers; it is skipped when the map or protocol is
                // null.
                presenter.setCharging(true);
                if (showBuildingHint && "building".equals(presenter.getMapState())) {
                    if (protocol != null && protocol.getProtocol() != null) {
                        protocol.getProtocol().put("generated_building_gocharge_hint", true);
                    }
                }
                Analytics.getInstance().onEvent("ROBOT_CHARGE");
                break;
            case ContinueClean:
                presenter.showDialog("resume", null);
                CleanEventTracker.track(getCleanMode(cleanMode), CleanAction.RESUME);
                break;
            case StopRightClean:
                view.sendCleanCommand(6);
                break;
            case StopGoCharge:
                // With a cached battery reporting isLow == 1, command 3 is sent and the switch
                // exits early, so charging stays set and no stop event is logged. The null check
                // on getIsLow avoids unboxing a missing value.
                if (TypeUtil.isInstanceOf(protocol.getProtocol().get("CALCED_battery"), Battery.class.getName())) {
                    Battery battery = (Battery) protocol.getProtocol().get("CALCED_battery");
                    if (battery != null) {
                        if (battery.getIsLow() != null
                                && battery.getIsLow() == 1) {
                            view.sendCleanCommand(3);
                            break;
                        }
                    }
                }
                presenter.setCharging(false);
                Analytics.getInstance().onEvent("ROBOT_CHARGE_STOP");
                break;
            default:
                break;
        }
    }


    /**
     * May arrive off the UI thread, so all controller work here goes through postToUi.
     */
    @Override
    public void onCommand(int nResultCode, String topic, Object oldVale,
            Object sResultJson) {
        if ("CALCED_cleaninfo".equals(topic)) {
            // On a transition from a non-idle state to idle, the controller's selected mode is
            // reset to 1 (auto).
            if (oldVale instanceof CleanInfo && sResultJson instanceof CleanInfo) {
                if (!"idle".equals(((CleanInfo) oldVale).getState())
                        && "idle".equals(((CleanInfo) sResultJson).getState())) {
                    postToUi(() -> {
                        if (controller != null) {
                            controller.setSelectedMode(1);
                        }
                    });
                }
            }
        }
        if ("CALCED_cleaninfo".equals(topic) || "CALCED_mapstate".equals(topic)) {
            postToUi(() -> onStateRefresh());
        }
        if ("CALCED_advancemode".equals(topic)) {
            // Reads the cached value from the protocol map rather than sResultJson. It refreshes
            // only when that value is an AdvancedMode.
            if (TypeUtil.isInstanceOf(protocol.getProtocol().get("CALCED_advancemode")
                    , AdvancedMode.class.getName())) {
                AdvancedMode advancedMode =
                        (AdvancedMode) protocol.getProtocol().get("CALCED_advancemode");
                if (advancedMode != null) {
                    if (advancedMode.getEnable() == 0) {
                        showBuildingHint = false;
                    } else {
                        showBuildingHint = true;
                    }
                    postToUi(() -> onModeRefresh());
                }
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    @Override
    public void start() {
        protocol.unregisterListener(this);
    }

    @Override
    public void stop() {
        updateViewByState();
    }

    /**
     * Unknown indexes fall back to AUTO, for example 2 gives CUSTOM_AREA and 5 gives AUTO.
     */
    protected Constant.CleanMode getCleanMode(int mode) {
        Constant.CleanMode cleanMode = Constant.CleanMode.AUTO;
        if (mode == 0) {
            cleanMode = Constant.CleanMode.SPOT_AREA;
        } else if (mode == 1) {
            cleanMode = Constant.CleanMode.AUTO;
        } else if (mode == 2) {
            cleanMode = Constant.CleanMode.CUSTOM_AREA;
        }
        return cleanMode;
    }

    /**
     * Index 1, which getCleanMode maps to AUTO and which is the second title from
     * getCleanModeNames.
     */
    public int getDefaultMode() {
        return 1;
    }

    /**
     * Stores the swiped index and forwards it to the view; analytics fire only for area (0) and
     * custom (2).
     */
    @Override
    public void onSlide(int position) {
        {
            LogUtil.error(TAG31, "onSelectMode : " + position);
            cleanMode = position;
            view.setCleanMode(position);
            if (position == 0) {
                Analytics.getInstance().onEvent("ROBOT_CLEAN_AREA_SELECT");
            } else if (position == 2) {
                Analytics.getInstance().onEvent("ROBOT_CLEAN_CUSTOM_SELECT");
            }
        }
    }

    public int getMode() {
        return cleanMode;
    }

    public ArrayList<String> getTitles() {
        return modeTitles;
    }

    public UIController getController() {
        return controller;
    }

    /**
     * Only MapMgr and LeftClean get icons; other types return 0, meaning no resource.
     */
    protected int getViewIcon(UIControllerEnum.ViewType type) {
        switch (type) {
            case MapMgr:
                return R.drawable.vwall_selector;
            case LeftClean:
                return R.drawable.vwall_selector2clean;
            default:
                return 0;
        }
    }

    /**
     * Animates translationY over 300 ms using the height read at call time. For example, with
     * height 180, hiding runs 0 to 180 and then sets INVISIBLE, while showing runs 180 to 0. The
     * bar is made visible at the start either way so the slide can be seen.
     */
    public void hideBottomViewAnim(final boolean isHide) {
        final int height = controller.getHeight();
        int startValue = isHide ? 0 : height;
        int endValue = isHide ? height : 0;
        LogUtil.error(TAG31, "hindBottomViewAnim " + isHide);
        ObjectAnimator anim = ObjectAnimator.ofFloat(controller, "translationY", startValue, endValue);
        anim.setDuration(300);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                controller.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                controller.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        anim.start();
    }

    protected void initView() {
        // cleanMode is set before controller.init so the controller opens on the default mode. The
        // icons are set after init, once the controller has its buttons.
        cleanMode = getDefaultMode();
        if (getCleanModeNames() != null && getCleanModeNames().length > 0) {
            modeTitles = new ArrayList<>();
            modeTitles.addAll(Arrays.asList(getCleanModeNames()));
            controller = (UIController) view.getView().findViewById(R.id.controller_ui);
            controller.init(getViewTypes(), modeTitles, cleanMode, this);
        }
        controller.setViewIcon(
                UIControllerEnum.ViewType.MapMgr,
                getViewIcon(UIControllerEnum.ViewType.MapMgr));
        controller.setViewIcon(
                UIControllerEnum.ViewType.LeftClean,
                getViewIcon(UIControllerEnum.ViewType.LeftClean));
    }
}
