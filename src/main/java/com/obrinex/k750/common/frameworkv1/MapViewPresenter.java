/*
 * Drives the robot's main map screen: it listens for protocol value changes and turns clean,
 * charge, map, sleep, water, break-point and relocation states into visibility changes on the map
 * layout, the return-to-charge Lottie animation, the no-map panels and the centre hint. It also
 * forwards map data, positions and area selections to a MapPresenter2. Protocol events arrive in
 * onCommand, which queues most handlers through postToUi. The constructor must run initViews
 * before anything touches mapPresenter, because that is where it is created. The charge animation
 * is a small state machine held in chargeStep, isCharging and pendingCharge, advanced by
 * handleChargeChange and a one-second delayed checkChargeStatus. onResume registers the robot
 * listener and onPause removes it, detaches map callbacks and releases the presenter.
 */
package com.obrinex.k750.common.frameworkv1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.eco_tools.SharedPrefsUtils;
import com.obrinex.eco_tools.ViewUtils;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.common.controller.UIController;
import com.obrinex.k750.common.controller.UIControllerEnum;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.k750.module.map.presenter.MapPresenter2;
import com.obrinex.k750.module.map.presenter.MapPresenter3;
import com.obrinex.k750.robotdata.RobotDataManager;
import com.obrinex.k750.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapUpdate;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.k750.view.CleanTimesPicker;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.CleanState;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import analytics.Analytics;
import areaselect.AreaListener;
import logging.ErrorLogger;
import logging.Logger;
import mapedit.AreaEditListener;
import prefs.FlagStore;
import prefs.PrefUtil;
import app.device2.Robot;
import app.robot.message.MessageHolder;

public class MapViewPresenter extends BaseSubPresenter implements DataListener,
        MapCallback, View.OnClickListener, EvtView {

    private static final String TAG = "MapViewPresenter";
    /**
     * Map data source taken from robot.getRobotData(); the constructor calls initialize(null) on
     * it, and onPause detaches this presenter from its map callback and map data listener.
     */
    protected RobotDataManager robotData;
    /**
     * Created in initViews with the map layout and the robot's appLogicId; the map calls in this
     * class go through it, so nothing may use it before initViews has run.
     */
    protected MapPresenter2 mapPresenter;
    // 自定义清扫次数
    private int customTimes = 1;
    // 断点续扫的继续时间
    private String continueTime = "";

    //无地图提示
    protected TextView noMapHint;

    protected LinearLayout autoNoMapLayout;
    protected LinearLayout restsNoMapLayout;
    protected TextView modeName ;
    protected TextView modeIntro;

    protected View vwallUi;

    //地图UI
    protected MapBaseLayout mapLayout;

    /**
     * Set to 1 or 2 only through playChargeAnim, and back to 0 by the animation end listener,
     * checkChargeStatus and a scheduled trigger; while it is non-zero showNoMapUi does nothing and
     * several branches of refreshMapVisibility hide the map.
     */
    private int chargeStep = 0; //0 默认 1 开始回充 2 回充结束

    /**
     * Raised when clean info goes from goCharging to idle or to a paused clean; cleared when a new
     * goCharging or a scheduled trigger arrives. Together with isCharging it decides whether
     * handleChargeChange schedules checkChargeStatus.
     */
    private boolean pendingCharge = false; //是否即将回充

    /**
     * True after a ChargeState change from 0 to 1; false whenever the new ChargeState reads 0 or a
     * goCharging clean state arrives.
     */
    private boolean isCharging = false;
    /**
     * Main-looper handler used only for the one-second delayed checkChargeStatus;
     * handleChargeChange recreates it if it is null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Cached copies written by loadCleanAndMapState and replaced only when the protocol value has
     * the right type, so an older value stays in place otherwise. handleChargeChange and
     * playChargeAnim read mapState to skip the charge animation once the map is built to 100
     * percent.
     */
    private CleanInfo cleanInfo = null;
    private MapState mapState = null;
    protected LottieAnimationView chargeAnimView;
    protected TextView trainingTips;
    protected ImageView customAreaPick;
    /**
     * Starts at -1 and is only ever set to 1, by enterCustomArea; once it is 1 the fallback branch
     * of enterCustomArea that enters drawing is skipped.
     */
    private int customDrawingState = -1; //自定义划区状态 -1 未进入 1 进入状态
    //区域绘制监听
    private AreaEditListener drawingListener;
    /**
     * Installed in showToast for mode 0; a positive selected or checked count sets
     * customTimesActive and shows the selection hint, and a count of zero clears both.
     */
    private AreaListener areaSelectListener;

    protected CleanTimesPicker timesPicker;
    protected View customAreaLayout;
    protected ImageView customTimesIcon;

    /**
     * Built again on each tap of the custom-times row unless one is already showing; its dismiss
     * listener restores window alpha and shows the custom area layout again.
     */
    protected PopupWindow frequencyPopup;
    protected RadioButton oneTimeButton;
    protected RadioButton twoTimesButton;
    protected ImageView popupTimesIcon;
    //地图边距
    protected int popupMargin;

    protected FrameLayout centerHintLayout;
    protected TextView centerHint;
    protected TextView centerHintV2;

    private BreakPointStatus breakPointStatus;

    private UIController controllerUi;

    protected View noMapUi;


    /**
     * Advances the charge animation from a clean-info or charge-state change. Old and new values
     * must be of the same class for either inner block to run, so a mixed pair only reaches the
     * delayed check at the end. With no old value, only a fresh goCharging clean state is handled,
     * which starts the looping clip. Example: goCharging then idle sets pendingCharge, and with
     * chargeStep already 1 a checkChargeStatus is queued one second later.
     */
    private void handleChargeChange(Object oldValue, Object newValue) {
        // A map that is built and at progress 100 takes priority: the map is shown, the animation
        // view hidden and no charge state is tracked on this call.
        if (mapState != null && "built".equals(mapState.getState()) && mapState.getProgress() == 100) {
            mapLayout.setVisibility(View.VISIBLE);
            chargeAnimView.setVisibility(View.GONE);
            return;
        }

        if (newValue == null) {
            return;
        }

        if (oldValue != null) {
            if (newValue instanceof CleanInfo && (oldValue instanceof CleanInfo)) {
                //当前正在回充
                CleanInfo curCleanInfo = (CleanInfo) newValue;
                // Entering goCharging restarts tracking: both flags are cleared and the looping
                // clip is requested; playChargeAnim ignores the request if step 1 is already
                // playing.
                if (curCleanInfo.getState().equals("goCharging")) {
                    pendingCharge = false;
                    isCharging = false;
                    mapLayout.setVisibility(View.GONE);
                    chargeAnimView.setVisibility(View.VISIBLE);
                    playChargeAnim(1);
                }

                CleanInfo oldCleanInfo = (CleanInfo) oldValue;
                //之前在回充，当前变成了空闲，正在进入充电座
                if (oldCleanInfo.getState().equals("goCharging") &&
                        curCleanInfo.getState().equals("idle")) {
                    pendingCharge = true;
                }
                //从回充状态变成暂停
                if (oldCleanInfo.getState().equals("goCharging") &&
                        curCleanInfo.getState().equals("clean") &&
                        curCleanInfo.getCleanState().getMotionState().equals("pause")) {
                    pendingCharge = true;
                }
                //定时触发时关闭回充动画并显示地图
                if ("sched".equals(curCleanInfo.getTrigger())) {
                    pendingCharge = false;
                    chargeStep = 0;
                    mapLayout.setVisibility(View.VISIBLE);
                    chargeAnimView.setVisibility(View.GONE);
                    onPrepare();
                }
            }
            if (newValue instanceof ChargeState && (oldValue instanceof ChargeState)) {
                ChargeState curChargeState = (ChargeState) newValue;
                String curStr = String.valueOf(curChargeState.getIsCharging());

                ChargeState oldChargeState = (ChargeState) oldValue;
                String lastStr = String.valueOf(oldChargeState.getIsCharging());
                ErrorLogger.log("refreshChargeAnim", "new ChargeState:" + curStr + "---old ChargeState:" + lastStr);
                //正在从充电座出发
                if (curChargeState.getIsCharging() == 0) {
                    isCharging = false;
                }

                //进入充电座
                if (oldChargeState.getIsCharging() == 0 &&
                        curChargeState.getIsCharging() == 1) {
                    isCharging = true;
                }
            }
            //回充动画播放中，延迟检查充电状态
            if (chargeStep == 1 && (isCharging || pendingCharge)) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkChargeStatus();
                    }
                }, 1000L);
            }
        } else {
            if (newValue instanceof CleanInfo) {
                //直接切换的GO_CHARGING
                if (((CleanInfo) newValue).getState().equals("goCharging")) {
                    pendingCharge = false;
                    isCharging = false;
                    mapLayout.setVisibility(View.GONE);
                    chargeAnimView.setVisibility(View.VISIBLE);
                    playChargeAnim(1);
                }
            }
        }
    }

    /**
     * Pairs the comma-separated area codes with the comma-separated statuses by position and hands
     * the resulting map to the presenter. Example: content 3,5 and areaSts 1,0 give {3=1, 5=0}.
     * When either string is empty or null, the presenter is not updated.
     */
    private void applyCleanAreaStates(CleanState cleanState) {
        String cleanContent = cleanState.getContent();
        String cleanAreaSts = cleanState.getAreaSts();
        HashMap<String, String> areaStatusMap = new HashMap<>();
        areaStatusMap.clear();
        if (!TextUtils.isEmpty(cleanContent) && !TextUtils.isEmpty(cleanAreaSts)) {
            String[] areaCode = cleanContent.split(",");
            String[] cleanSts = cleanAreaSts.split(",");
            for (int j = 0; j < areaCode.length; j++) {
                areaStatusMap.put(areaCode[j], cleanSts[j]);
            }
            mapPresenter.setAreaMap(areaStatusMap);
        }
    }

    /**
     * Shows the map-building tip at most once per robot model, tracked by the key_sp_build_map
     * preference, and only in the BUILD_MAP work state. It is skipped while charging, returning,
     * cleaning or paused, or when the advanced-mode value has the AdvancedMode type and its enable
     * is 0.
     */
    private void showBuildMapGuide() {
        if (ui.getWorkState() == WorkState.CHARGING || ui.getWorkState() == WorkState.RETURNING
                || ui.getWorkState() == WorkState.CLEANING || ui.getWorkState() == WorkState.PAUSED) {
            return;
        }

        if (robot != null && TypeUtil.isType(robot.getProtocol().getValue("CALCED_advancemode"), AdvancedMode.class.getName())) {
            AdvancedMode advancedMode = (AdvancedMode) robot.getProtocol().getValue("CALCED_advancemode");
            if (advancedMode != null && (advancedMode.getEnable().intValue() == 0)) {
                return;
            }
        }
        // 建图提示
        if (ui.getWorkState() == WorkState.BUILD_MAP && !PrefUtil.getBoolean(ui.getContext(), robot.getRobotInfo().robotModel, "key_sp_build_map")) {
            ui.showMapBuildTip();
            PrefUtil.putBoolean(ui.getContext(), robot.getRobotInfo().robotModel, "key_sp_build_map", true);
        }
    }


    /**
     * 清扫过程中，调节水量，需要在界面上显示。
     */
    private void updateWaterEnable() {
        // A water enable of exactly 1 turns the presenter's water flag on; a missing value, a null
        // enable or any other number turns it off.
        WaterInfo waterInfo = (WaterInfo) robot.getProtocol().getValue("CALCED_waterinfo");
        if (waterInfo != null && waterInfo.getEnable() != null && waterInfo.getEnable().intValue() == 1) {
            mapPresenter.setWaterEnable(true);
        } else {
            mapPresenter.setWaterEnable(false);
        }
    }

    /**
     * Clears any running animation on the view and, if the view is gone, shows it and hides the
     * map, so the view is ready for playChargeAnim to load the next clip.
     */
    private void hideChargeAnim() {
        if (chargeAnimView == null) {
            return;
        }
        if (chargeAnimView.isAnimating()) {
            chargeAnimView.clearAnimation();
        }
        if (chargeAnimView.getVisibility() == View.GONE) {
            chargeAnimView.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets enable to 0 on the Sleep object returned for CALCED_sleep and switches the presenter's
     * map flag off; it does nothing when the value is absent or its enable is not 1.
     */
    private void disableSleep() {
        Sleep sleepState = (Sleep) robot.getProtocol().getValue("CALCED_sleep");
        if (sleepState != null && sleepState.getEnable() != null && sleepState.getEnable().intValue() == 1) {
            //清扫过程中去关闭休眠
            sleepState.setEnable(0);
            //界面上显示清扫过程中不允许设置休眠
            mapPresenter.setMapEnabled(false);
        }
    }

    /**
     * Moves the centre hint above one of three views: 1 the virtual-wall UI, 2 the controller's
     * Clean view, 3 the whole controller. Heights are read inside post, on a later pass of the
     * message loop after the target view has been laid out. Example: a controller 300 pixels tall
     * gives a bottom margin of 360. Any other type only makes the hint layout visible.
     */
    private void adjustTipsMargin(int adjustType) {
        //根据不同View的高度调整中间提示语的位置
        centerHintLayout.setVisibility(View.VISIBLE);
        if (adjustType == 1) {
            vwallUi.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerHintLayout.getLayoutParams();
                    //提示语位于该View上方，额外留出60
                    params.bottomMargin = ViewUtils.getViewHeight(vwallUi) + 60;
                    centerHintLayout.setLayoutParams(params);
                }
            });
        } else if (adjustType == 2) {
            View clean = controllerUi.viewForType(UIControllerEnum.ViewType.Clean);
            clean.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerHintLayout.getLayoutParams();
                    //提示语位于该View上方，额外留出60
                    params.bottomMargin = ViewUtils.getViewHeight(clean) + 60;
                    centerHintLayout.setLayoutParams(params);
                }
            });
        } else if (adjustType == 3) {
            controllerUi.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerHintLayout.getLayoutParams();
                    //提示语位于该View上方，额外留出60
                    params.bottomMargin = ViewUtils.getViewHeight(controllerUi) + 60;
                    centerHintLayout.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * Switches to type 1, the looping go-to-charge clip, or type 2, the single charge-end clip,
     * and records the type in chargeStep. A request for the type already recorded is ignored, so
     * repeated goCharging updates do not restart the clip. A map built to 100 percent shows the
     * map instead and leaves chargeStep unchanged.
     */
    private void playChargeAnim(int animType) {
        if (mapState != null && "built".equals(mapState.getState()) && mapState.getProgress() == 100) {
            mapLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (chargeStep == animType) {
            return;
        }
        chargeStep = animType;
        hideChargeAnim();
        Logger.debug(TAG, "=== KFC show end gocharge direct");
        if (animType == 1) {
            playLottie(AppResources.raw.charge_go, true);
        } else if (animType == 2) {
            playLottie(AppResources.raw.charge_go_end, false);
        }
    }


    /**
     * Shows the no-map panel with its hint, using the auto layout for mode 1 and the other layout
     * for every other mode. The call is refused while chargeStep is non-zero.
     */
    private void showNoMapUi(int refreshMode) {
        if (chargeStep != 0) {
            return;
        }
        noMapUi.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.GONE);
        noMapHint.setVisibility(View.VISIBLE);
        noMapHint.setText(MultiLangBuilder.getLoader().getText("robotlanid_10005"));
        if (refreshMode == 1) {
            autoNoMapLayout.setVisibility(View.VISIBLE);
            restsNoMapLayout.setVisibility(View.GONE);
        } else {
            autoNoMapLayout.setVisibility(View.GONE);
            restsNoMapLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 切换自定义清扫次数,隐藏弹框
     */
    private void onFrequencySelected(int id) {
        // Ids other than one and two change nothing but still close the popup. The checked states
        // set here belong to the buttons of the popup inflated most recently.
        if (id == AppResources.id.one) {
            oneTimeButton.setChecked(true);
            twoTimesButton.setChecked(false);
            customTimes = 1;
            customTimesIcon.setImageResource(AppResources.drawable.public_custom_x1);
        } else if (id == AppResources.id.two) {
            twoTimesButton.setChecked(true);
            oneTimeButton.setChecked(false);
            customTimes = 2;
            customTimesIcon.setImageResource(AppResources.drawable.public_custom_x2);
        }
        if (frequencyPopup != null && frequencyPopup.isShowing()) {
            frequencyPopup.dismiss();
        }
    }

    /**
     * Repeat count for ordinary cleaning, set to 1 or 2 by the picker buttons, the picker default
     * callback and resetTimesSelection; getErrorCode returns it and refreshCleanTimesVisibility
     * turns it into a picker index.
     */
    private int cleanTimes = 1;

    public MapViewPresenter(Robot robot,
                            RobotStateHolder state,
                            RobotViewInterface ui) {
        super(robot, state, ui);
        robot.registerListener(this);
        robotData = robot.getRobotData();
        robotData.initialize(null);
        // initViews creates mapPresenter, so it must come before the setDuration and setMapMode
        // calls below; the map starts in BASIC mode.
        initViews();
        initListeners();
        mapPresenter.setDuration(300);
        mapPresenter.setMapMode(MapMode.BASIC);
    }

    /**
     * Thin wrappers that onCommand queues through postToUi; each one forwards to a single handler.
     */
    private void dispatchCleanInfo(String event, Object oldValue, Object newValue) {
        resetTimesOnCleanChange(event, oldValue, newValue);
    }

    private void dispatchCleanHint(String event, Object oldValue, Object newValue) {
        clearRouteOnStateChange(event, oldValue, newValue);
    }

    private void dispatchChargeRefresh() {
        refreshRobotState();
    }

    private void dispatchIdleReset() {
        resetIdleMap();
    }

    private void dispatchChargeState(Object oldValue, Object newValue) {
        handleChargeChange(oldValue, newValue);
    }

    /**
     * Rebuilds every part of the screen: map, areas, trace, charge and robot positions, sleep,
     * clean status, times picker, advanced mode, break point and build guide. Most of these return
     * early while the work state is charging, returning or paused, so little changes in those
     * states.
     */
    @Override
    public void refreshAll() {
        onMapDataChanged();
        refreshAreaInfo();
        onTraceChanged();
        onChargePosChanged();
        onDeebotPosChanged();
        refreshSleep();
        refreshCleanStatus();
        refreshCleanTimesVisibility();
        refreshAdvancedMode();
        refreshBreakPoint();
        showBuildMapGuide();
    }

    @Override
    public void onResume() {
        // Registers the robot listener again after onPause removed it, then reloads map data and
        // areas.
        robot.registerListener(this);
        onMapDataChanged();
        onAreasChanged();
    }

    /**
     * Decides whether the no-map panel shows in modes 0, 1 and 2. In each mode, a map state of
     * none or a progress of 0 shows the panel only when the clean state is idle; otherwise the
     * panel is hidden. In mode 0 a built map also lifts the centre hint above the controller, and
     * a map that is neither built nor building leaves the panel as it was. Other mode numbers
     * change nothing.
     */
    @Override
    protected void onPrepare() {
        int refreshMode = ui.getMode();
        if (refreshMode == 1) {
            if ("none".equals(state.getMapState()) || state.getMapProgress() == 0) {
                if ("idle".equals(state.getCleanState())) {
                    showNoMapUi(refreshMode);
                }
            } else {
                noMapUi.setVisibility(View.GONE);
            }
        } else if (refreshMode == 0) {
            if ("none".equals(state.getMapState()) || state.getMapProgress() == 0) {
                if ("idle".equals(state.getCleanState())) {
                    showNoMapUi(refreshMode);
                }
            } else {
                if ("built".equals(state.getMapState())) {
                    noMapUi.setVisibility(View.GONE);
                    adjustTipsMargin(3);
                } else if ("building".equals(state.getMapState())) {
                    noMapUi.setVisibility(View.GONE);
                }
            }
        } else if (refreshMode == 2) {
            // 自定义
            if ("none".equals(state.getMapState()) || state.getMapProgress() == 0) {
                if ("idle".equals(state.getCleanState())) {
                    showNoMapUi(refreshMode);
                }
            } else {
                noMapUi.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reacts to a clean-info transition. Leaving clean resets both counts to 1 along with their
     * icons; any other transition redraws the icons from the current counts. Both paths clear
     * customTimesActive. Null values and other events are ignored, and the casts expect both
     * values to be CleanInfo.
     */
    protected void resetTimesOnCleanChange(String event, Object oldValue, Object newValue) {
        if (oldValue != null && newValue != null && "CALCED_cleaninfo".equals(event)) {
            CleanInfo cleanInfos = (CleanInfo) oldValue;
            CleanInfo cleanInfo = (CleanInfo) newValue;
            if ("clean".equals(cleanInfos.getState()) && !"clean".equals(cleanInfo.getState())) {
                //清扫结束后次数自动回选1次
                resetTimesSelection(true);
                resetTimesSelection(false);
                customTimesActive = false;
            } else {
                customTimesActive = false;
                setTimesImage(true);
                setTimesImage(false);
            }
        }
    }

    public void onViewResume() {

    }

    /**
     * The times controls appear only when the robot is idle, has a map of some kind and the work
     * state is BUILD_MAP. Mode 2 shows the custom-area layout instead. Mode 0 shows the picker
     * only for a built map and reselects index cleanTimes - 1, so cleanTimes 2 gives index 1 and
     * the double-pass background. Any other mode hides both.
     */
    protected void refreshCleanTimesVisibility() {
        //清扫次数选择器展示逻辑
        if (("idle".equals(state.getCleanState()) && !"none".equals(state.getMapState()))
                && WorkState.BUILD_MAP == ui.getWorkState()) {
            if (ui.getMode() == 2) {
                customAreaLayout.setVisibility(View.VISIBLE);
                timesPicker.setVisibility(View.GONE);
            } else if (ui.getMode() == 0) {
                customAreaLayout.setVisibility(View.GONE);
                if ("built".equals(state.getMapState())) {
                    timesPicker.setVisibility(View.VISIBLE);
                } else {
                    timesPicker.setVisibility(View.GONE);
                }
                timesPicker.chooseDefault(getErrorCode() - 1, new CleanTimesPicker.TimesChosenCallback() {
                    @Override
                    public void onTimesChosen(int choosed) {
                        // An index of 0 or less uses the single-pass background and 1 uses the
                        // double-pass one; larger values keep the current image.
                        if (choosed <= 0) {
                            timesPicker.setTimesBgImg(AppResources.drawable.public_com_number_normal_v1);
                        } else {
                            if (choosed == 1) {
                                timesPicker.setTimesBgImg(AppResources.drawable.public_com_number_normal2_v1);
                            }
                        }
                    }
                });
            } else {
                customAreaLayout.setVisibility(View.GONE);
                timesPicker.setVisibility(View.GONE);
            }
        } else {
            //不显示清扫次数
            customAreaLayout.setVisibility(View.GONE);
            timesPicker.setVisibility(View.GONE);
        }
    }

    /**
     * Skipped in the charging, paused, returning and charge-end work states. In idle it runs
     * onPrepare again to update the no-map panel; while cleaning or going to charge the panel is
     * hidden.
     */
    protected void refreshAdvancedMode() {
        if (ui.getWorkState() == WorkState.CHARGING || ui.getWorkState() == WorkState.PAUSED || ui.getWorkState() == WorkState.RETURNING
                || ui.getWorkState() == WorkState.CHARGE_END) {
            return;
        }

        if ("idle".equals(state.getCleanState())) {
            onPrepare();
        } else if ("clean".equals(state.getCleanState()) || "goCharging".equals(state.getCleanState())) {
            //清扫界面不显示任何无地图UI提示
            noMapUi.setVisibility(View.GONE);
        }

        if (robot != null && TypeUtil.isType(robot.getProtocol().getValue("CALCED_advancemode"), AdvancedMode.class.getName())) {
            AdvancedMode advancedMode = (AdvancedMode) robot.getProtocol().getValue("CALCED_advancemode");
            if (advancedMode != null) {
                advancedMode.getEnable().intValue();
            }
        }
    }

    /**
     * Custom points are cleared both when the robot enters idle and when it leaves idle;
     * transitions that stay on one side of idle keep them.
     */
    protected void clearRouteOnStateChange(String event, Object oldValue, Object newValue) {
        if (oldValue != null && newValue != null && "CALCED_cleaninfo".equals(event)) {
            CleanInfo cleanInfos = (CleanInfo) oldValue;
            CleanInfo cleanInfo = (CleanInfo) newValue;
            //进入或离开空闲状态时清空自定义区域
            if (!"idle".equals(cleanInfos.getState()) && "idle".equals(cleanInfo.getState())) {
                mapPresenter.setCustomPoints(null);
            }
            if ("idle".equals(cleanInfos.getState()) && !"idle".equals(cleanInfo.getState())) {
                mapPresenter.setCustomPoints(null);
            }
        }
    }


    /**
     * Resets one count to 1 along with the picker background: true selects cleanTimes, false
     * selects customTimes and also resets the custom-times icon.
     */
    protected void resetTimesSelection(boolean isClean) {
        if (isClean) {
            cleanTimes = 1;
            timesPicker.setTimesBgImg(AppResources.drawable.public_com_number_normal_v1);
        } else {
            customTimes = 1;
            timesPicker.setTimesBgImg(AppResources.drawable.public_com_number_normal_v1);
            customTimesIcon.setImageResource(AppResources.drawable.public_custom_x1);
        }
    }


    /**
     * Switches the map mode for the chosen clean mode: 0 area selection with areaSelectListener, 1
     * basic, 2 custom drawing or plain custom depending on whether customAreaPick is selected,
     * followed by enterCustomArea. KEY_SP_FROM_OTHER is written false before enterCustomArea reads
     * it. The break-point hint is refreshed last because its rules depend on the mode and the
     * selection.
     */
    @Override
    public void showToast(int mode) {
        //重置来自其他界面的标记
        SharedPrefsUtils.getInstance(ui.getContext(), robot.getRobotInfo().robotModel).putBoolean("KEY_SP_FROM_OTHER", false, true);
        //界面根据模式状态进行切换
        refreshCleanTimesVisibility();
        if ((mode) == 0) {
            mapPresenter.setMapMode(MapMode.AREA_SELECT);
            mapPresenter.setAreaSelectListener(areaSelectListener);
        }

        if ((mode) == 1) {
            mapPresenter.setMapMode(MapMode.BASIC);
        }

        if ((mode) == 2) {
            if (customAreaPick.isSelected()) {
                mapPresenter.setMapMode(MapMode.CUSTOM_DRAWING);
            } else {
                mapPresenter.setMapMode(MapMode.CUSTOM);
            }
            enterCustomArea();
        }
        refreshBreakPoint();
    }


    /**
     * Caches clean info and map state into the fields that the charge-animation code reads. When
     * both are present it hides the hint through setHintVisible(false, true), offers the map-built
     * guide and hides the training tips.
     */
    private void loadCleanAndMapState() {
        if (TypeUtil.isType(robot.getProtocol().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            cleanInfo = (CleanInfo) robot.getProtocol().getValue("CALCED_cleaninfo");
        }

        if (TypeUtil.isType(robot.getProtocol().getValue("CALCED_mapstate"), MapState.class.getName())) {
            mapState = (MapState) robot.getProtocol().getValue("CALCED_mapstate");
        }

        if (mapState != null && cleanInfo != null) {
            ui.setHintVisible(false, true);
            showMapBuiltGuide();
            //地图加载后关闭引导
            trainingTips.setVisibility(View.GONE);
        }

    }


    /**
     * Turns a comma-separated list of area codes into the presenter's selection, so 2,4 selects
     * areas 2 and 4; an empty or null string leaves the selection unchanged.
     */
    public void showCleaningAreas(String eventMessage) {
        if (!TextUtils.isEmpty(eventMessage)) {
            String[] areaCode = eventMessage.split(",");
            ArrayList<String> areaCodeList = new ArrayList<>();
            areaCodeList.addAll(Arrays.asList(areaCode));
            mapPresenter.setSelectedAreas(areaCodeList);
        }
    }

    /**
     * Maps clean info to the presenter's robot state: cleaning 0, paused cleaning 1, going to
     * charge 3, paused going to charge 4, and 2 for any other state or when no clean info is
     * present. The go-charging flag is set true when going to charge and false in the state-2
     * cases; during cleaning it is left as it was.
     */
    public void refreshRobotState() {
        if (TypeUtil.isType(robot.getProtocol().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            CleanInfo cleanInfo = (CleanInfo) robot.getProtocol().getValue("CALCED_cleaninfo");
            if (cleanInfo != null && "clean".equals(cleanInfo.getState())) {
                if ("pause".equals(cleanInfo.getCleanState().getMotionState())) {
                    mapPresenter.setRobotState(1);
                } else {
                    mapPresenter.setRobotState(0);
                }
            } else if (cleanInfo != null && "goCharging".equals(cleanInfo.getState())) {
                mapPresenter.setGoCharging(true);
                if ("pause".equals(cleanInfo.getCleanState().getMotionState())) {
                    mapPresenter.setRobotState(4);
                } else {
                    mapPresenter.setRobotState(3);
                }
            } else {
                mapPresenter.setGoCharging(false);
                mapPresenter.setRobotState(2);
            }
        } else {
            mapPresenter.setGoCharging(false);
            mapPresenter.setRobotState(2);
        }
    }

    /**
     * Skipped while charging, returning or paused. It refreshes visibility, requests the map set
     * when the robot is idle without a map, and pushes the current MapInfoV2. The map id is stored
     * under mapid for the robot model whenever it differs from the stored value; refreshAreaInfo
     * reads the same key.
     */
    @Override
    public void onMapDataChanged() {
        if (ui.getWorkState() == WorkState.CHARGING || ui.getWorkState() == WorkState.RETURNING
                || ui.getWorkState() == WorkState.PAUSED) {
            return;
        }

        refreshMapVisibility();
        Logger.info("MapViewPresenter", "refresh map called");
        if ("idle".equals(state.getCleanState()) && "none".equals(state.getMapState())) {
            robotData.requestMapSet(null);
        }
        MapInfoV2 mapInfo = robotData.getMapInfoV2();
        if (mapInfo != null) {
            if (FlagStore.getLongValue(ui.getContext(), robot.getRobotInfo().robotModel, "mapid") != Long.parseLong(mapInfo.getMid())) {
                ErrorLogger.log("setMapId", "setMapId: " + mapInfo.getMid());
                FlagStore.putLongValue(ui.getContext(), robot.getRobotInfo().robotModel, "mapid", Long.parseLong(mapInfo.getMid()));
            }

            mapPresenter.setMapInfoV2(mapInfo);
        }
    }


    /**
     * Alpha 1 removes FLAG_DIM_BEHIND and any other value adds it; the popup code passes 0.5 on
     * show and 1 on dismiss. Nothing happens when the context is not an Activity.
     */
    public void setWindowAlpha(float alpha) {
        if (ui.getContext() instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) ui.getContext()).getWindow().getAttributes();
            lp.alpha = alpha;
            if (alpha == 1f) {
                ((Activity) ui.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                ((Activity) ui.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            ((Activity) ui.getContext()).getWindow().setAttributes(lp);
        }
    }

    /**
     * The wall list is not pushed while the presenter is in the virtual-wall line or rectangle
     * drawing mode.
     */
    @Override
    public void onVwallChanged() {
        if (mapPresenter.getMapMode() != MapMode.VWALL_DRAWING_LINE && mapPresenter.getMapMode() != MapMode.VWALL_DRAWING_RECT) {
            mapPresenter.refreshVirtualWalls(robotData.getVirtualWalls());
        }
    }


    //地图默认偏移地图View高度
    public void setMapDiffHeight(float diffH) {
        // mapPresenter, a MapPresenter2, is used here through its MapPresenter3 type; the height
        // offset goes to setMapScale, and nothing happens when mapPresenter is null.
        MapPresenter3 mapPresenter3 = mapPresenter;
        if (mapPresenter3 != null) {
            mapPresenter3.setMapScale(diffH);
        }
    }

    /**
     * 绑定mapview
     */
    public void bindMapLayout() {
        MapPresenter3 mapPresenter3 = mapPresenter;
        if (mapPresenter3 != null) {
            mapPresenter3.setLayout(mapLayout);
        }
    }

    /**
     * Skipped while charging, returning or paused. The map flag becomes true only when the sleep
     * value has the Sleep type and its enable is 1; every other case sets it false.
     */
    public void refreshSleep() {
        if (ui.getWorkState() == WorkState.CHARGING || ui.getWorkState() == WorkState.RETURNING
                || ui.getWorkState() == WorkState.PAUSED) {
            return;
        }
        if (TypeUtil.isType(robot.getProtocol().getValue("CALCED_sleep"), Sleep.class.getName())) {
            Sleep sleepState = (Sleep) robot.getProtocol().getValue("CALCED_sleep");
            if (sleepState != null && sleepState.getEnable() != null && sleepState.getEnable().intValue() == 1) {
                mapPresenter.setMapEnabled(true);
            } else {
                mapPresenter.setMapEnabled(false);
            }
        } else {
            mapPresenter.setMapEnabled(false);
        }
    }

    /**
     * Opens the map-built guide at most once per robot model, when the map is built to 100 percent
     * and the robot is idle; the key_sp_map_built_guide flag is written before the guide opens.
     */
    public void showMapBuiltGuide() {
        if (TypeUtil.isType(robot.getProtocol().getValue("CALCED_mapstate"), MapState.class.getName())
                && TypeUtil.isType(robot.getProtocol().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            MapState mapState = (MapState) robot.getProtocol().getValue("CALCED_mapstate");
            CleanInfo state = (CleanInfo) robot.getProtocol().getValue("CALCED_cleaninfo");
            if (mapState.getProgress() == 100 && mapState.getState().equals("built") && state.getState().equals("idle")) {
                if (!PrefUtil.getBoolean(ui.getContext(), robot.getRobotInfo().robotModel, "key_sp_map_built_guide")) {
                    PrefUtil.putBoolean(ui.getContext(), robot.getRobotInfo().robotModel, "key_sp_map_built_guide", true);
                    bottomView.openMapBuiltGuide(0);
                }
            }
        }
    }

    /**
     * 更新充电座的位置
     */
    @Override
    public void onChargePosChanged() {
        // Skipped while charging, returning or paused. Only the first charge position is used; a
        // missing pose, an empty list or a null first entry leaves the presenter unchanged.
        if (ui.getWorkState() == WorkState.CHARGING || ui.getWorkState() == WorkState.RETURNING
                || ui.getWorkState() == WorkState.PAUSED) {
            return;
        }
        if (robotData.getPos() == null) {
            return;
        }
        if (robotData.getPos().getChargePos() == null || robotData.getPos().getChargePos().isEmpty()) {
            return;
        }
        if (robotData.getPos().getChargePos().get(0) == null) {
            return;
        }

        SinglePos chargePos = new SinglePos();
        chargePos.setA(robotData.getPos().getChargePos().get(0).getA());
        // Each coordinate is divided by 10 with integer truncation toward zero and then shifted by
        // 2000, so x 1234 becomes 2123 and x -505 becomes 1950.
        chargePos.setX((robotData.getPos().getChargePos().get(0).getX().intValue() / 10) + 2000);
        chargePos.setY((robotData.getPos().getChargePos().get(0).getY().intValue() / 10) + 2000);
        chargePos.setInvalid(robotData.getPos().getChargePos().get(0).getInvalid());
        chargePos.setT(robotData.getPos().getChargePos().get(0).getT());
        mapPresenter.setChargePosition(chargePos);
    }

    /**
     * Copies the robot pose into a new SinglePos using the same conversion as the charge position;
     * skipped while charging, returning or paused, or when no pose is known.
     */
    @Override
    public void onDeebotPosChanged() {
        Logger.debug(TAG, "=== refreshDeebotPosition ===");
        if (ui.getWorkState() == WorkState.CHARGING || ui.getWorkState() == WorkState.RETURNING
                || ui.getWorkState() == WorkState.PAUSED) {
            return;
        }
        if (robotData.getPos() == null) {
            return;
        }
        if (robotData.getPos().getDeebotPos() == null) {
            return;
        }
        SinglePos deebotPos = new SinglePos();

        deebotPos.setA(robotData.getPos().getDeebotPos().getA());
        //机器坐标换算为地图坐标
        deebotPos.setX((robotData.getPos().getDeebotPos().getX().intValue() / 10) + 2000);
        deebotPos.setY((robotData.getPos().getDeebotPos().getY().intValue() / 10) + 2000);
        deebotPos.setInvalid(robotData.getPos().getDeebotPos().getInvalid());
        mapPresenter.setDeebotPos(deebotPos);
    }

    /**
     * Pushes the area set only when one is loaded; a null set keeps the areas the presenter
     * already has.
     */
    @Override
    public void onAreasChanged() {
        if (robotData.getMapSet() != null) {
            mapPresenter.setMapSet(robotData.getMapSet());
        }
    }

    /**
     * Serialises the custom drawing points as x,y pairs joined by commas, so (10,20) and (30,40)
     * give 10,20,30,40; with no points it returns null.
     */
    @Override
    public String getEventClass() {
        ArrayList<SinglePos> restrictedVirtualWall = mapPresenter.getCustomPhonePoints();
        if (restrictedVirtualWall == null || restrictedVirtualWall.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < restrictedVirtualWall.size(); i++) {
            if (i != restrictedVirtualWall.size() - 1) {
                builder.append(restrictedVirtualWall.get(i).getX());
                builder.append(",");
                builder.append(restrictedVirtualWall.get(i).getY());
                builder.append(",");
            } else {
                builder.append(restrictedVirtualWall.get(i).getX());
                builder.append(",");
                builder.append(restrictedVirtualWall.get(i).getY());
            }
        }
        return builder.toString();
    }

    /**
     * Routes each protocol key to its handlers. CALCED_cleaninfo triggers the most work: count
     * reset, custom-point clearing, robot state, an idle reset on the transition into idle,
     * break-point hint, charge animation, map visibility and status refreshes. Handlers are queued
     * through postToUi in the order written, while setCleanInfo and setMapState run directly on
     * the calling thread. An event that matches several blocks runs all of them.
     */
    @Override
    public void onCommand(int commandType, String event, Object oldV, Object newV) {
        //处理整体功能点切换
        if ("CALCED_cleaninfo".equals(event)) {
            postToUi(() -> dispatchCleanInfo(event, oldV, newV));

            postToUi(() -> dispatchCleanHint(event, oldV, newV));
            postToUi(() -> dispatchChargeRefresh());
            if (oldV instanceof CleanInfo && newV instanceof CleanInfo
                    && !"idle".equals(((CleanInfo) oldV).getState()) && "idle".equals(((CleanInfo) newV).getState())) {
                postToUi(() -> dispatchIdleReset());
            }
            postToUi(this::refreshBreakPoint);

            if (newV != null) {
                mapPresenter.setCleanInfo((CleanInfo) newV);
            }
        }

        if ("CALCED_cleaninfo".equals(event) || "CALCED_chargestate".equals(event)) {
            postToUi(() -> dispatchChargeState(oldV, newV));
        }


        if ("CALCED_cleaninfo".equals(event) || "CALCED_mapstate".equals(event)) {
            postToUi(() -> refreshMapVisibility());
            postToUi(this::refreshCleanStatus);
            postToUi(this::refreshAdvancedMode);
            postToUi(() -> showBuildMapGuide());
            postToUi(() -> loadCleanAndMapState());

            if (newV != null) {
                if (newV instanceof MapState) {
                    mapPresenter.setMapState((MapState) newV);
                }

            }
        }

        if ("CALCED_sleep".equals(event)) {
            postToUi(this::refreshSleep);
        }

        if ("CALCED_waterinfo".equals(event)) {
            postToUi(this::refreshCleanStatus);
            postToUi(() -> updateWaterEnable());
        }

        if ("CALCED_advancemode".equals(event)) {
            postToUi(() -> showBuildMapGuide());
            postToUi(this::refreshAdvancedMode);
        }
        if ("CALCED_breakpointstatus".equals(event)) {
            postToUi(this::refreshBreakPoint);
        }
        if ("MapUpdate".equals(event)) {
            postToUi(() -> openMapUpdate());
        }
        if ("CALCED_relocationstate".equals(event) || "CALCED_mapstate".equals(event)) {
            postToUi(() -> updateRelocationHint());
        }
    }

    /**
     * Opens the map_update screen for the reported map id. The key_sp_map_update flag is set
     * before navigating, so further MapUpdate events do nothing until the screen returns and the
     * callback clears the flag.
     */
    private void openMapUpdate() {
        if (TypeUtil.isType(robot.getProtocol().getValue("MapUpdate"), MapUpdate.class.getName())) {
            MapUpdate mapUpdate = (MapUpdate) robot.getProtocol().getValue("MapUpdate");
            if (!PrefUtil.getBoolean(ui.getContext(), robot.getRobotInfo().robotModel, "key_sp_map_update")) {
                PrefUtil.putBoolean(ui.getContext(), robot.getRobotInfo().robotModel, "key_sp_map_update", true);
                Router.INSTANCE
                        .build(ui.getContext(), "map_update")
                        .withString("robotModel", getRobot().getRobotInfo().robotModel)
                        .withString("appLogicId", getRobot().getRobotInfo().appLogicId)
                        .withBoolean("need_target", true)
                        .withString("MapId", mapUpdate.getMid())
                        .navigateForResult(new RouteCallback() {
                            @Override
                            public void onTargetBack(MessageHolder back) {
                                super.onTargetBack(back);
                                PrefUtil.putBoolean(ui.getContext(), robot.getRobotInfo().robotModel, "key_sp_map_update", false);
                            }
                        });
            }
        }
    }

    /**
     * Relocating is reported only when the relocation state is not ok and the map state is built,
     * compared ignoring case; if either value lacks its expected type, nothing changes.
     */
    private void updateRelocationHint() {
        if (TypeUtil.isType(robot.getProtocol().getValue("CALCED_relocationstate"), RelocationState.class.getName()) && TypeUtil.isType(robot.getProtocol().getValue("CALCED_mapstate"), MapState.class.getName())) {
            MapState mapState = (MapState) robot.getProtocol().getValue("CALCED_mapstate");
            RelocationState relocationState = (RelocationState) robot.getProtocol().getValue("CALCED_relocationstate");
            if (!"ok".equals(relocationState.getState())) {
                if ("built".equalsIgnoreCase(mapState.getState())) {
                    mapPresenter.setRelocating(true);
                } else {
                    mapPresenter.setRelocating(false);
                }
            } else {
                mapPresenter.setRelocating(false);
            }
        }
    }

    /**
     * Applies the map margin, then, outside the charging, paused, returning and charge-end work
     * states, chooses the map layout's visibility from the map state and the clean state.
     */
    private void refreshMapVisibility() {
        if ("idle".equals(state.getCleanState()) && !"none".equals(state.getMapState())) {
            mapPresenter.setMapMargin(View.VISIBLE, popupMargin);
        } else {
            mapPresenter.setMapMargin(View.VISIBLE, popupMargin);
        }

        if (ui.getWorkState() == WorkState.CHARGING || ui.getWorkState() == WorkState.PAUSED
                || ui.getWorkState() == WorkState.RETURNING || ui.getWorkState() == WorkState.CHARGE_END) {
            return;
        }

        if ("building".equals(state.getMapState()) || "built".equals(state.getMapState())) {
            // While the map is building, mode 0 shows the map unless a charge step is active, and
            // other modes make it invisible while going to charge. An idle robot with progress 0
            // ends with the map gone.
            if ("building".equals(state.getMapState())) {
                if (ui.getMode() == 0) {
                    mapLayout.setVisibility(chargeStep != 0 ? View.GONE : View.VISIBLE);
                } else {
                    if ("goCharging".equals(state.getCleanState())) {
                        mapLayout.setVisibility(View.INVISIBLE);
                    } else {
                        mapLayout.setVisibility(chargeStep != 0 ? View.GONE : View.VISIBLE);
                    }
                }
                if ("idle".equals(state.getCleanState()) && state.getMapProgress() == 0) {
                    mapLayout.setVisibility(View.GONE);
                }
            } else if (!"built".equals(state.getMapState())) {
                if (!"goCharging".equals(state.getCleanState()) && chargeStep == 0) {
                    mapLayout.setVisibility(View.VISIBLE);
                    return;
                }
                mapLayout.setVisibility(View.INVISIBLE);
            }
        } else if ("none".equals(state.getMapState())) {
            // With no map, going to charge leaves the map invisible, cleaning shows it unless a
            // charge step is active, and any other state clears the drawing before hiding the map.
            if ("goCharging".equals(state.getCleanState())) {
                mapLayout.setVisibility(View.INVISIBLE);
            } else if ("clean".equals(state.getCleanState())) {
                mapLayout.setVisibility(chargeStep != 0 ? View.GONE : View.VISIBLE);
            } else {
                mapPresenter.clearMapDraw();
                mapLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Runs one second after handleChargeChange to settle the animation. Only idle or paused-clean
     * states lead to a change: a charge reading of 1 switches to the charge-end clip (step 2), and
     * any other reading returns to the map and rebuilds the panels through onPrepare. Other clean
     * states leave everything as it is until a later change schedules another check.
     */
    private void checkChargeStatus() {
        if (TypeUtil.isType(robot.getProtocol().getValue("CALCED_chargestate"), ChargeState.class.getName())
                && TypeUtil.isType(robot.getProtocol().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            ChargeState chargeState = (ChargeState) robot.getProtocol().getValue("CALCED_chargestate");
            CleanInfo currentInfo = (CleanInfo) robot.getProtocol().getValue("CALCED_cleaninfo");
            ErrorLogger.log("MapViewPresenter", "checkChargeStatus: " + chargeState.getIsCharging() + "---" + currentInfo.getState());
            // && binds tighter than ||, so the test reads: idle, or clean with motion state pause.
            if (currentInfo.getState().equals("idle")
                    || currentInfo.getState().equals("clean") && currentInfo.getCleanState().getMotionState().equals("pause")) {
                if (chargeState.getIsCharging().intValue() == 1) {
                    mapLayout.setVisibility(View.GONE);
                    chargeAnimView.setVisibility(View.VISIBLE);
                    playChargeAnim(2);
                } else {
                    chargeStep = 0;
                    mapLayout.setVisibility(View.VISIBLE);
                    chargeAnimView.setVisibility(View.GONE);
                    onPrepare();
                }
            }
        }
    }


    /**
     * 断点续扫
     */
    protected void refreshBreakPoint() {
        // The break-point and selection hints are managed only in the BUILD_MAP work state.
        if (ui.getWorkState() != WorkState.BUILD_MAP) {
            return;
        }
        boolean showHint = true;
        boolean hasBreakPoint = false;
        boolean isConflict = false;

        if (TypeUtil.isType(robot.getProtocol().getValue("CALCED_breakpointstatus"), BreakPointStatus.class.getName())) {
            breakPointStatus = (BreakPointStatus) robot.getProtocol().getValue("CALCED_breakpointstatus");
            // Status 2 marks a pending break point; a non-zero conflict flag adds the underlined
            // second hint, which onClick uses to open the clean preference screen.
            if (breakPointStatus.getStatus() != null && breakPointStatus.getStatus().intValue() == 2) {
                hasBreakPoint = true;
                //预留时间显示
                continueTime = formatEndTime(breakPointStatus.getContinueLeftTime());

                if (breakPointStatus.getIsConflict().intValue() != 0) {
                    centerHintV2.setVisibility(View.VISIBLE);
                    centerHint.setText(MultiLangBuilder.getLoader().getText("lang_200727_102031_aWU9").replace("[time]", continueTime));
                    centerHintV2.setText(MultiLangBuilder.getLoader().getText("robotlanid_10349"));
                    isConflict = true;
                } else {
                    centerHintV2.setVisibility(View.GONE);
                    centerHint.setText(MultiLangBuilder.getLoader().getText("lang_200727_102031_7R6Y").replace("[time]", continueTime));
                    isConflict = false;
                }
            }
        }

        // In mode 2 a pick button that is selected and enabled keeps the hint on with the drawing
        // text, replacing any break-point text set above; otherwise only a break point shows the
        // hint.
        if (ui.getMode() == 2) {
            //处于地图编辑状态时显示提示
            if (customAreaPick.isSelected() && customAreaPick.isEnabled()) {
                adjustTipsMargin(3);
                centerHint.setText(MultiLangBuilder.getLoader().getText("lang_200325_143632_lYfG"));
            } else {
                showHint = hasBreakPoint;
            }
        } else {
            // Only mode 0 reads clean info; other modes fall back to the break-point rule. In mode
            // 0 an idle robot hides the hint when there is neither an active selection nor any
            // selected area, and any non-idle state hides it. Example: mode 0, idle, two areas
            // selected, status 2 and conflict 1 show both hints.
            CleanInfo currentInfo = null;
            if (ui.getMode() == 0) {
                currentInfo = (CleanInfo) robot.getProtocol().getValue("CALCED_cleaninfo");
            }
            if (currentInfo == null) {
                showHint = hasBreakPoint;
            } else if ("idle".equals(currentInfo.getState())) {
                ArrayList<String> areaNames = mapPresenter.getSelectedAreas();
                //有区域的时候才显示
                if (!customTimesActive && (areaNames == null || areaNames.size() == 0)) {
                    showHint = false;
                }
            } else {
                showHint = false;
            }
        }

        if (showHint) {
            centerHint.setVisibility(View.VISIBLE);
        } else {
            centerHint.setVisibility(View.GONE);
        }
        // The second hint needs both a visible first hint and a conflict.
        if (showHint && isConflict) {
            centerHintV2.setVisibility(View.VISIBLE);
        } else {
            centerHintV2.setVisibility(View.GONE);
        }
    }

    private String formatEndTime(int resetTime) {
        int hour = (resetTime / 60);
        int minute = resetTime % 60;

        Time time = new Time();
        time.set(System.currentTimeMillis());

        int hour1 = time.hour;
        int minute1 = time.minute;
        int second1 = time.second;

        int endHour = hour1 + (hour / 60);
        int endMinute = minute1 + (hour % 60);
        if ((second1 + minute) >= 60) {
            endMinute++;
        }

        if (endMinute >= 60) {
            endMinute = endMinute - 60;
            endHour++;
        }

        // Hours wrap past midnight, so 25 becomes 1.
        if (endHour >= 24) {
            endHour = endHour - 24;
        }

        // Both fields are zero-padded to two digits, so hour 7 and minute 5 give 07:05.
        return (String.format("%02d", endHour) + ":" + String.format("%02d", endMinute));
    }

    /**
     * Skipped in the charging, paused, returning and charge-end work states. Outside the CUSTOM
     * work state it updates the water-off hint, shown unless water enable is exactly 1, sets the
     * map mode for the current clean type, resets the pick button and times controls, and turns
     * sleep off while working or going to charge.
     */
    protected void refreshCleanStatus() {
        int refreshMode = 0;
        if (ui.getWorkState() == WorkState.CHARGING || ui.getWorkState() == WorkState.PAUSED || ui.getWorkState() == WorkState.RETURNING
                || ui.getWorkState() == WorkState.CHARGE_END) {
            return;
        }
        if (ui.getWorkState() == WorkState.CUSTOM) {
            if (TypeUtil.isType(robot.getProtocol().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo) robot.getProtocol().getValue("CALCED_cleaninfo");
                if (!"clean".equalsIgnoreCase(cleanInfo.getState()) && !"idle".equals(cleanInfo.getState())) {
                    "goCharging".equals(cleanInfo.getState());
                }
            }
        } else {
            if (TypeUtil.isType(robot.getProtocol().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo) robot.getProtocol().getValue("CALCED_cleaninfo");
                WaterInfo waterInfo = (WaterInfo) robot.getProtocol().getValue("CALCED_waterinfo");
                // The hint starts cleared, so clean states other than clean, idle and goCharging
                // end with it off.
                mapPresenter.setWaterOffHint(false);
                if ("clean".equalsIgnoreCase(cleanInfo.getState())) {
                    //根据水量开关显示提示
                    if (waterInfo != null && waterInfo.getEnable() != null && waterInfo.getEnable().intValue() == 1) {
                        mapPresenter.setWaterOffHint(false);
                    } else {
                        mapPresenter.setWaterOffHint(true);
                    }

                    // spotArea pairs area statuses and highlights the areas being cleaned;
                    // customArea draws the custom areas and clears the area selection; auto only
                    // clears the selection. The first two types are compared ignoring case, while
                    // auto must match exactly.
                    if ("spotArea".equalsIgnoreCase(cleanInfo.getCleanState().getType())) {
                        mapPresenter.setMapMode(MapMode.AREA_CLEANING);
                        applyCleanAreaStates(cleanInfo.getCleanState());
                        //刷新当前清扫区域
                        showCleaningAreas(cleanInfo.getCleanState().getContent());
                    } else if ("customArea".equalsIgnoreCase(cleanInfo.getCleanState().getType())) {
                        //刷新当前自定义区域
                        showCustomAreas(cleanInfo.getCleanState().getContent());
                        mapPresenter.setMapMode(MapMode.CUSTOM_CLEANING);
                        //清空已选区域
                        ArrayList<String> restrictedVirtualWall = new ArrayList<>();
                        mapPresenter.setSelectedAreas(restrictedVirtualWall);
                    } else if ("auto".equals(cleanInfo.getCleanState().getType())) {
                        mapPresenter.setMapMode(MapMode.AUTO_CLEANING);
                        //清空已选区域
                        ArrayList<String> restrictedVirtualWall = new ArrayList<>();
                        mapPresenter.setSelectedAreas(restrictedVirtualWall);
                    }
                    // For every clean type, an active clean resets the pick button to unselected
                    // and enabled and hides both times controls.
                    customAreaPick.setSelected(false);
                    customAreaPick.setEnabled(true);
                    customAreaLayout.setVisibility(View.GONE);
                    timesPicker.setVisibility(View.GONE);

                    if ("working".equals(cleanInfo.getCleanState().getMotionState())) {
                        //清扫中关闭休眠
                        disableSleep();
                    }
                } else if ("idle".equals(cleanInfo.getState())) {
                    //根据水量开关显示提示
                    if (waterInfo != null && waterInfo.getEnable() != null && waterInfo.getEnable().intValue() == 1) {
                        mapPresenter.setWaterOffHint(false);
                    } else {
                        mapPresenter.setWaterOffHint(true);
                    }
                } else if ("goCharging".equals(cleanInfo.getState())) {
                    showCustomAreas(null);
                    //自定清扫状态下，需要恢复按钮
                    customAreaPick.setSelected(false);
                    customAreaPick.setEnabled(true);
                    customAreaLayout.setVisibility(View.GONE);
                    timesPicker.setVisibility(View.GONE);
                    //根据水量开关显示提示
                    if (waterInfo != null && waterInfo.getEnable() != null && waterInfo.getEnable().intValue() == 1) {
                        mapPresenter.setWaterOffHint(false);
                    } else {
                        mapPresenter.setWaterOffHint(true);
                    }
                    disableSleep();
                }
            }
        }
    }

    @Override
    public boolean handleDialogCallback(CommonDialog.ConfirmListener listener) {
        return false;
    }

    /**
     * Parses areas separated by semicolons, each holding comma-separated coordinates, reads them
     * in x,y pairs and truncates each float to int; a trailing odd value is dropped. Example:
     * 1.5,2.7,3,4 gives (1,2) and (3,4). Empty or null text leaves the presenter's points
     * unchanged.
     */
    public void showCustomAreas(String eventMessage) {
        if (!TextUtils.isEmpty(eventMessage)) {
            CopyOnWriteArrayList<SinglePos> restrictedVirtualWall = new CopyOnWriteArrayList<>();
            String[] areasContents = eventMessage.split(";");
            for (int i = 0; i < areasContents.length; i++) {
                String[] points = areasContents[i].split(",");
                for (int j = 0; j < points.length / 2; j++) {
                    SinglePos singlePos = new SinglePos();
                    singlePos.setX((int) Float.parseFloat(points[2 * j]));
                    singlePos.setY((int) Float.parseFloat(points[2 * j + 1]));
                    restrictedVirtualWall.add(singlePos);
                }
            }
            mapPresenter.setCustomPoints(restrictedVirtualWall);
        }
    }

    /**
     * Joins the selected area codes with commas, so [1, 3] gives 1,3; with no selection it returns
     * an empty string, whereas getEventClass returns null when it has no points.
     */
    @Override
    public String getEventMessage() {
        ArrayList<String> areaCodes = mapPresenter.getSelectedAreas();
        String codes = "";
        if (areaCodes == null || areaCodes.size() == 0) {
            return codes;
        }
        for (int i = 0; i < areaCodes.size(); i++) {
            codes += areaCodes.get(i);
            if (i != areaCodes.size() - 1) {
                codes += ",";
            }
        }
        return codes;
    }


    /**
     * A resource id of 0 is ignored. Images for the clip come from the images/ assets folder, and
     * CENTER_CROP fills the view sized in initViews.
     */
    protected void playLottie(int res, boolean isLoop) {
        if (res == 0) {
            return;
        }
        //初始化
        chargeAnimView.setImageAssetsFolder("images/");
        chargeAnimView.setAnimation(res);
        //设定播放的过程中是否循环播放
        chargeAnimView.loop(isLoop);
        chargeAnimView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //开始动画
        chargeAnimView.playAnimation();
    }


    protected void initListeners() {
    }

    public void onStart() {
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    /**
     * 重置地图
     */
    public void resetMapState() {
        // Drops the stored map info, then has the presenter reset its display state.
        robotData.setMapInfo(null);
        mapPresenter.refreshPresenter();
    }

    @Override
    public void onPause() {
        // Detaches from robot and map data, releases the presenter and the AreaListIco instance,
        // and removes the picker and pick-button listeners. drawingListener becomes null, so later
        // calls that hand it to the presenter pass null.
        robot.removeListener(this);
        robotData.removeMapCallback(this);
        robotData.setMapDataListener(null);
        mapPresenter.release();
        AreaListIco areaListIco = AreaListIco.getInstance();
        if (areaListIco != null) {
            areaListIco.release();
        }
        timesPicker.setTimesListener(null);
        timesPicker.setOneClickListener(null);
        timesPicker.setTwoClickListener(null);
        customAreaPick.setOnClickListener(null);
        drawingListener = null;
    }

    /**
     * 回到空闲，清空多余的状态
     */
    private void resetIdleMap() {
        // Acts only if the state holder reports idle at the moment the queued call runs.
        if ("idle".equals(state.getCleanState())) {
            robotData.setMapInfo(null);
            //重置地图显示属性
            mapPresenter.refreshPresenter();
        }
    }

    /**
     * 是否已选择区域
     */
    private boolean customTimesActive;

    /**
     * 自定义划区编辑状态
     */
    private void enterCustomArea() {

        // Outside idle, drawing is switched off and the mode becomes CUSTOM_CLEANING. In idle an
        // enabled pick button enters drawing at once and sets customDrawingState; a disabled one
        // enters drawing only when the screen was not opened from elsewhere and drawing was not
        // entered before. Every idle path ends in CUSTOM_DRAWING mode.
        if (!"idle".equals(state.getCleanState())) {
            //清扫中关闭绘制模式,并且不可编辑
            customAreaPick.setEnabled(false);
            mapPresenter.setDrawEnabled(false);
            mapPresenter.setCustomGestureListener(drawingListener);
            mapPresenter.setMapMode(MapMode.CUSTOM_CLEANING);
            return;
        } else {
            //手动点击触发
            if (customAreaPick.isEnabled()) {
                mapPresenter.setMapMode(MapMode.CUSTOM_DRAWING);
                customAreaPick.setEnabled(false);
                mapPresenter.setDrawEnabled(true);
                mapPresenter.setCustomGestureListener(drawingListener);
                customDrawingState = 1;
                mapPresenter.setMapMode(MapMode.CUSTOM_DRAWING);
                return;
            }
            boolean isFromOther = SharedPrefsUtils.getInstance(ui.getContext(), robot.getRobotInfo().robotModel).getBoolean("KEY_SP_FROM_OTHER", false);
            if (!isFromOther && customDrawingState != 1) {
                mapPresenter.setMapMode(MapMode.CUSTOM_DRAWING);
                customAreaPick.setEnabled(false);
                mapPresenter.setDrawEnabled(true);
                mapPresenter.setCustomGestureListener(drawingListener);
                customDrawingState = 1;
            }
        }
        mapPresenter.setMapMode(MapMode.CUSTOM_DRAWING);
    }

    /**
     * 清扫次数选择器点击监听
     */
    private void initTimesPicker() {
        // The one and two buttons write cleanTimes in mode 0 and customTimes in mode 2; in other
        // modes only the background changes.
        timesPicker.setOneClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ui.getMode() == 0) {
                    cleanTimes = 1;
                } else if (ui.getMode() == 2) {
                    customTimes = 1;
                }
                timesPicker.setTimesBgImg(AppResources.drawable.public_com_number_normal_v1);
            }
        });

        timesPicker.setTwoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ui.getMode() == 0) {
                    cleanTimes = 2;
                } else if (ui.getMode() == 2) {
                    customTimes = 2;
                }
                timesPicker.setTimesBgImg(AppResources.drawable.public_com_number_normal2_v1);
            }
        });
        timesPicker.setDefaultChoosed(0);
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        // Looks up the views from ui.getView(), sizes the charge animation, creates the map
        // presenter and registers this class for map callbacks and map data. The later block runs
        // only when a view exists and sets up the hints, the times picker, the custom-times popup
        // and the pick button.
        noMapUi = ui.getView().findViewById(AppResources.id.no_map_ui);
        autoNoMapLayout = ui.getView().findViewById(AppResources.id.auto_noMap);
        restsNoMapLayout = ui.getView().findViewById(AppResources.id.rests_nomap);
        modeName = ui.getView().findViewById(AppResources.id.tv_mode_name);
        modeIntro = ui.getView().findViewById(AppResources.id.tv_mode_intro);
        modeName.setText(MultiLangBuilder.getLoader().getText("lang_200803_134506_wXvG"));
        modeIntro.setText(MultiLangBuilder.getLoader().getText("clean_mode_hint_auto_desc"));
        noMapHint = ui.getView().findViewById(AppResources.id.no_map_hint);
        vwallUi = ui.getView().findViewById(AppResources.id.vwall_ui);
        controllerUi = ui.getView().findViewById(AppResources.id.controller_ui);
        mapLayout = ui.getView().findViewById(AppResources.id.deebot_map);
        chargeAnimView = ui.getView().findViewById(AppResources.id.charge_anim_view);
        //充电动画布局
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , (int) ui.getContext().getResources().getDimension(AppResources.dimen.y429));
        // The animation view sits a third of the way down the screen, for example 640 pixels on a
        // 1920-pixel screen, with its height taken from dimen y429.
        layoutParams.topMargin = ScreenUtils.getScreenHeight(ui.getContext()) / 3;
        chargeAnimView.setLayoutParams(layoutParams);
        chargeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            // When a clip finishes, the map returns, chargeStep drops to 0 and onPrepare rebuilds
            // the no-map state.
            @Override
            public void onAnimationEnd(Animator animation) {
                //逻辑切换 恢复到正常的状态
                chargeAnimView.setVisibility(View.GONE);
                mapLayout.setVisibility(View.VISIBLE);
                chargeStep = 0;
                onPrepare();
            }

        });
        trainingTips = ui.getView().findViewById(AppResources.id.dv3ss_training_tips);
        trainingTips.setText(MultiLangBuilder.getLoader().getText("lang_200511_163846_4URB")
                + "\n" + MultiLangBuilder.getLoader().getText("lang_200511_163846_3zI0"));
        //实例化地图
        mapPresenter = new MapPresenter2(mapLayout, robot.getRobotInfo().appLogicId);
        mapPresenter.setDuration(300);
        Logger.debug(TAG, "kim setDefaultDiffH -======================================");
        mapPresenter.setMapScale(ui.getContext().getResources().getDimension(AppResources.dimen.y680));
        // Registers both callbacks that onPause later removes.
        robot.getRobotData().addMapCallback(this);
        robot.getRobotData().setMapDataListener(this);
        //地图边距
        popupMargin = ScreenUtils.dip2px(ui.getContext(), 45.0F);


        //处理地图回调事件
        drawingListener = new AreaEditListener() {
            @Override
            public void onDrawStart() {
                // Starting a drawing hides the hint and locks the pick button; a reset unlocks and
                // deselects it.
                centerHint.setVisibility(View.INVISIBLE);
                customAreaPick.setEnabled(false);
            }

            @Override
            public void onDrawReset() {
                centerHint.setVisibility(View.INVISIBLE);
                customAreaPick.setEnabled(true);
                customAreaPick.setSelected(false);
            }
        };

        areaSelectListener = new AreaListener() {
            @Override
            public void onSelectedCountChanged(int count) {
                // Both count callbacks behave the same way: a positive count marks an active
                // selection, which refreshBreakPoint uses to keep the hint on.
                if (count > 0) {
                    customTimesActive = true;
                    centerHint.setVisibility(View.VISIBLE);
                    centerHint.setText(MultiLangBuilder.getLoader().getText("lang_200325_143617_70J7"));
                } else {
                    customTimesActive = false;
                    centerHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCheckedCountChanged(int count) {
                if (count > 0) {
                    customTimesActive = true;
                    centerHint.setVisibility(View.VISIBLE);
                    centerHint.setText(MultiLangBuilder.getLoader().getText("lang_200325_143617_70J7"));
                } else {
                    customTimesActive = false;
                    centerHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAreaClicked(MapSubSet mapSubSet) {
            }
        };

        if (ui != null && ui.getView() != null) {
            centerHintLayout = ui.getView().findViewById(AppResources.id.center_hint_lay);
            centerHint = ui.getView().findViewById(AppResources.id.center_hint);
            //加下划线
            centerHintV2 = ui.getView().findViewById(AppResources.id.center_hint_v2);
            centerHintV2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            centerHintV2.setOnClickListener(this);

            timesPicker = ui.getView().findViewById(AppResources.id.times_pick);
            initTimesPicker();
            // The default callback puts both counts back to 1 and sets the single-pass background.
            timesPicker.chooseDefault(0, new CleanTimesPicker.TimesChosenCallback() {
                @Override
                public void onTimesChosen(int choosed) {
                    cleanTimes = 1;
                    customTimes = 1;
                    timesPicker.setTimesBgImg(AppResources.drawable.public_com_number_normal_v1);
                }
            });

            customAreaLayout = ui.getView().findViewById(AppResources.id.custom_area_lay);
            customAreaPick = ui.getView().findViewById(AppResources.id.custom_area_pick);

            //自定义清扫次数选择控件
            customTimesIcon = ui.getView().findViewById(AppResources.id.custom_times);
            ui.getView().findViewById(AppResources.id.custom_times_lay).setOnClickListener(new View.OnClickListener() {

                private void dismissPopup(View view) {
                    frequencyPopup.dismiss();
                }

                @Override
                public void onClick(View v) {
                    //弹窗时隐藏自定义区域布局
                    customAreaLayout.setVisibility(View.INVISIBLE);
                    if (frequencyPopup != null && frequencyPopup.isShowing()) {
                        return;
                    }

                    View popupView = LayoutInflater.from(ui.getContext()).inflate(AppResources.layout.custom_clean_frequency_popup_dv3ss, null);
                    oneTimeButton = popupView.findViewById(AppResources.id.one);
                    twoTimesButton = popupView.findViewById(AppResources.id.two);
                    popupTimesIcon = popupView.findViewById(AppResources.id.custom_times);
                    TextView containerView = popupView.findViewById(AppResources.id.popTitle);
                    //国际化
                    containerView.setText(MultiLangBuilder.getLoader().getText("lang_200325_143617_cMwE"));
                    oneTimeButton.setText(MultiLangBuilder.getLoader().getText("once"));
                    twoTimesButton.setText(MultiLangBuilder.getLoader().getText("twice"));

                    // The popup opens with its radio buttons and icon matching the current
                    // customTimes.
                    if (customTimes == 2) {
                        oneTimeButton.setChecked(false);
                        twoTimesButton.setChecked(true);
                        popupTimesIcon.setImageDrawable(ui.getContext().getResources().getDrawable(AppResources.drawable.public_custom_x2));
                    } else {
                        oneTimeButton.setChecked(true);
                        twoTimesButton.setChecked(false);
                        popupTimesIcon.setImageDrawable(ui.getContext().getResources().getDrawable(AppResources.drawable.public_custom_x1));
                    }

                    oneTimeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onFrequencySelected(v.getId());
                        }
                    });

                    twoTimesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onFrequencySelected(v.getId());
                        }
                    });

                    // Tapping the blank area of the popup dismisses it.
                    popupView.findViewById(AppResources.id.custom_area_blank_lay).setOnClickListener(blankView -> dismissPopup(blankView));

                    frequencyPopup = new PopupWindow(ui.getContext());
                    frequencyPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    frequencyPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    frequencyPopup.setContentView(popupView);
                    frequencyPopup.setOutsideTouchable(true);
                    frequencyPopup.setFocusable(true);
                    // Fully transparent background; together with outside-touchable and focusable,
                    // a touch outside the popup closes it.
                    frequencyPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    frequencyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1.0f);
                            customAreaLayout.setVisibility(View.VISIBLE);

                        }
                    });
                    // Shown at an offset of -45 and -250 pixels from customTimesIcon, with the
                    // window then dimmed to half alpha.
                    frequencyPopup.showAsDropDown(customTimesIcon, -45, -250);
                    setWindowAlpha(0.5f);
                }
            });


            customAreaPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap locks the button and enters drawing mode with drawingListener, like
                    // the enabled idle path of enterCustomArea but without setting
                    // customDrawingState, and logs an analytics event.
                    customAreaPick.setEnabled(false);
                    mapPresenter.setDrawEnabled(true);
                    mapPresenter.setCustomGestureListener(drawingListener);
                    mapPresenter.setMapMode(MapMode.CUSTOM_DRAWING);
                    Analytics.getInstance().onEvent("ROBOT_CLEAN_CUSTOM_COMFIRM");
                }
            });

        }

    }


    /**
     * 跳转到清扫设置——防打扰
     */
    @Override
    public void onClick(View v) {
        // Only the underlined conflict hint is handled; it opens the clean_pref_v2 screen and logs
        // an analytics event.
        if (v.getId() == AppResources.id.center_hint_v2) {
            //防打扰清扫
            Router.INSTANCE
                    .build(ui.getContext(), "clean_pref_v2")
                    .withString("robotModel", getRobot().getRobotInfo().robotModel)
                    .withString("appLogicId", getRobot().getRobotInfo().appLogicId)
                    .navigate();
            Analytics.getInstance().onEvent("ROBOT_BREAK_DISTURB_CHANGE");
        }
    }

    @Override
    public void onMopForbidAreaChanged() {
        // Forbidden areas are not pushed during the two virtual-wall drawing modes, matching
        // onVwallChanged.
        if (mapPresenter.getMapMode() != MapMode.VWALL_DRAWING_LINE && mapPresenter.getMapMode() != MapMode.VWALL_DRAWING_RECT) {
            mapPresenter.refreshForbidArea(robotData.getForbidAreas());
        }
    }

    @Override
    public void onTraceChanged() {
        if (ui.getWorkState() == WorkState.CHARGING || ui.getWorkState() == WorkState.RETURNING
                || ui.getWorkState() == WorkState.PAUSED) {
            return;
        }
        // The trace shows in modes 0 and 2 when not cleaning, and the CUSTOM work state always
        // shows it. Example: mode 1 while idle, outside CUSTOM, hides the trace.
        boolean showTrace = (ui.getMode() == 0 || ui.getMode() == 2) && !"clean".equals(state.getCleanState());
        boolean forceShow = ui.getWorkState() != WorkState.CUSTOM ? showTrace : true;
        mapPresenter.showTrace(robotData.getTrace(), forceShow);
    }

    /**
     * Mirrors onMapDataChanged for the MapInfo type: after a visibility refresh and an optional
     * map-set request it pushes the map info. The work-state guard comes after the stored-id
     * check, so those preference writes happen in every work state.
     */
    public void refreshAreaInfo() {
        if (robotData.getMapInfo() != null
                && FlagStore.getLongValue(ui.getContext(), robot.getRobotInfo().robotModel, "mapid") != robotData.getMapInfo().mapId) {
            FlagStore.putIntValue(ui.getContext(), robot.getRobotInfo().robotModel, "map_area_id", robotData.getMapInfo().mapId);
            FlagStore.putStringValue(ui.getContext(), robot.getRobotInfo().robotModel, "map_area_id", "-1");
        }
        if (ui.getWorkState() == WorkState.CHARGING || ui.getWorkState() == WorkState.RETURNING
                || ui.getWorkState() == WorkState.PAUSED) {
            return;
        }
        refreshMapVisibility();
        Logger.info("MapViewPresenter", "refresh map called");
        if ("idle".equals(state.getCleanState()) && "none".equals(state.getMapState())) {
            robotData.requestMapSet(null);
        }
        if (robotData.getMapInfo() != null) {
            mapPresenter.setMapInfo(robotData.getMapInfo());
        }
    }

    /**
     * 刷新清扫次数图标
     */
    protected void setTimesImage(boolean isClean) {
        // Redraws the icons from the stored counts without changing them: 1 picks the single-pass
        // images and any other value the double-pass ones.
        if (isClean) {
            timesPicker.setTimesBgImg(cleanTimes == 1
                    ? AppResources.drawable.public_com_number_normal_v1 : AppResources.drawable.public_com_number_normal2_v1);
        } else {
            //自定义次数
            timesPicker.setTimesBgImg(customTimes == 1
                    ? AppResources.drawable.public_com_number_normal_v1 : AppResources.drawable.public_com_number_normal2_v1);
            customTimesIcon.setImageResource(customTimes == 1
                    ? AppResources.drawable.public_custom_x1 : AppResources.drawable.public_custom_x2);
        }
    }

    @Override
    public void onMapCleared() {
        mapPresenter.clearMapDraw();
    }

    /**
     * Returns cleanTimes, which holds 1 or 2.
     */
    @Override
    public int getErrorCode() {
        return cleanTimes;
    }

    /**
     * Returns customTimes, which holds 1 or 2.
     */
    @Override
    public int getState2() {
        return customTimes;
    }
}
