/*
 * Bridges one robot's cached protocol data and the bottom content view, and turns the view's
 * clicks, volume, water and guide events into robot commands, routes and analytics events. The
 * constructor reads vendor and model id from the device info, registers with the robot and wires
 * this presenter into the view as its data bridge and listener. Data changes arrive through
 * onCommand, which posts matching refresh methods to the UI thread, and each refresh re-reads the
 * cached value by key and pushes it to a card only when its type matches. onResume and onPause
 * register and remove the robot listener as a pair, so updates stop while the page is paused.
 */
package com.obrinex.k750.common.frameworkv1;

import analytics.Analytics;
import analytics.ErrorTracker;
import toast.ToastUtil2;
import logging.Logger;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.k750.R;
import com.obrinex.k750.module.errormanager.ErrorManager;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocol;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.AutoEmpty;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.k750.robotdata.ecoprotocol.data.LastTimeStats;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;
import com.obrinex.k750.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.k750.robotdata.ecoprotocol.data.Speed;
import com.obrinex.k750.robotdata.ecoprotocol.data.TrainingMapDoneStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.Voice;
import com.obrinex.k750.robotdata.ecoprotocol.data.Volume;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.ui.k750.bottom_fram.BottomMainContentView;
import com.obrinex.k750.ui.k750.bottom_fram.BottomUiClickListener;
import com.obrinex.k750.ui.k750.bottom_fram.BottomUiGuideListener;
import com.obrinex.k750.ui.k750.bottom_fram.BottomUiMarginCallback;
import com.obrinex.k750.ui.k750.bottom_fram.BottomUiVolumeListener;
import com.obrinex.k750.ui.k750.bottom_fram.BottomUiWaterInfoListener;
import com.obrinex.k750.ui.k750.bottom_fram.CmdType;
import com.obrinex.k750.ui.k750.bottom_fram.CommandCallback;
import com.obrinex.k750.ui.k750.bottom_fram.DataBridge;
import com.obrinex.k750.ui.k750.bottom_fram.GuideType;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.Vendor;
import com.elnolor.lib_iot_client.robot.CleanAction;

import app.device2.Robot;
import app.robot.message.MessageHolder;

import java.util.ArrayList;

import prefs.FlagStore;
import prefs.PrefUtil;

/**
 * Every callback interface implemented here lands in this one object: the content view calls back
 * through the bottom-UI interfaces, the robot pushes data through DataListener, and the error
 * manager through ErrorListener.
 */
public class BottomContentViewPresenter extends BaseSubPresenter implements DataBridge, DataListener, BottomUiClickListener, BottomUiVolumeListener, BottomUiWaterInfoListener, ErrorManager.ErrorListener, BottomUiGuideListener, BottomUiMarginCallback {
    /**
     * Log tag used by onSelectMode and by postToUi when no handler is available.
     */
    public static final String TAG7 = "BottomContentViewPresenter";

    /**
     * Found in initContentView during construction; the later methods call it without a null
     * check, except onResume and the charge-state branch of onCommand, which do check.
     */
    private BottomMainContentView contentView;

    /**
     * Defaults to 1 and changes only in onSelectMode; it is read for clean-action tracking, for
     * the label chosen on map-save tracking, and by refreshMapExistGuide, which shows its guide
     * only while this is 1.
     */
    private int selectMode = 1;

    /**
     * Replaced in the constructor when device info is present; onCmdClick reads it for
     * CMD_PLAY_SOUND to choose which protocol class the robot is cast to.
     */
    protected Vendor vendor = Vendor.ng;
    //机型值，现有控制需要根据该值区分执行动作
    private String deviceMid;
    /**
     * A fresh dialog is built each time a low-battery stop-charging request is made, so this holds
     * only the latest one.
     */
    protected CommonDialog chargeStopDialog;
    /**
     * Created lazily on the first showSaveMapDialog call and then reused for every later call.
     */
    private CommonDialog mapSaveDialog;

    /**
     * Vendor and model id must be read before initContentView, because initContentView calls
     * isCarpetPressEnabled and isAutoEmptyEnabled, which both read deviceMid; with no device info
     * both flags end up false.
     */
    public BottomContentViewPresenter(Robot robot, RobotStateHolder commander, RobotViewInterface ui) {
        super(robot, commander, ui);
        robot.registerListener(this);

        if (robot.getIotDevice() != null && robot.getIotDevice().GetIOTDeviceInfo() != null) {
            vendor = robot.getIotDevice().GetIOTDeviceInfo().vendor;
            deviceMid = robot.getIotDevice().GetIOTDeviceInfo().mid;
        }

        initContentView();
    }

    @Override
    public void onResume() {
        // Re-registers the listener that onPause removed, so data pushed while the page was hidden
        // is not delivered; the view is then asked to refresh its units through card E.
        robot.registerListener(this);
        //返回页面需要单位变化时
        if (contentView != null) contentView.updateFackCardE("refreshUnit");
    }

    /**
     * 初始化界面
     */
    private void initContentView() {
        // The view must exist in the current layout under this id, since every setter below runs
        // on it without a null check.
        contentView = ui.getView().findViewById(R.id.bottom_main_contentview);
        contentView.setDataBridgeInterface(this);
        contentView.setiBottomUiClickListener(this);
        contentView.setiBottomUiVolumeListener(this);
        contentView.setiBottomUiWaterInfoListener(this);
        contentView.setiBottomUiGuideListener(this);
        contentView.setiBottomUiMarginCallBack(this);
        // Both flags are fixed here from the model id and are not recomputed later, so a model-id
        // change after construction does not reach the view.
        contentView.setHasCarpetPress(this.isCarpetPressEnabled());
        contentView.setHasAutoEmpty(this.isAutoEmptyEnabled());
        contentView.setRobot(robot.getRobotInfo().appLogicId);
    }

    @Override
    public void refreshAll() {
    }

    @Override
    public void onCommand(int type, String action, Object data, Object obj) {
        if ("CALCED_cleaninfo".equals(action)) {
            postToUi(BottomContentViewPresenter.this::onCleanInfoChanged);
        } else if ("CALCED_mapstate".equals(action)) {
            postToUi(BottomContentViewPresenter.this::onMapStateChanged);
        } else if ("CALCED_stats".equals(action)) {
            postToUi(BottomContentViewPresenter.this::onStatsChanged);
        } else if ("CALCED_speed".equals(action)) {
            postToUi(BottomContentViewPresenter.this::onSpeedChanged);
        } else if ("CALCED_sched".equals(action)) {
            postToUi(BottomContentViewPresenter.this::onScheduleChanged);
        } else if ("CALCED_voice".equals(action) || "CALCED_volume".equals(action)) {
            postToUi(BottomContentViewPresenter.this::onVoiceChanged);
        } else if ("CALCED_block".equals(action)
                || "CALCED_breakpoint".equals(action)
                || "CALCED_carpertpressure".equals(action)
                || "CALCED_cleansequence".equals(action)
                || "CALCED_autoempty".equals(action)) {
            postToUi(BottomContentViewPresenter.this::onPreferenceChanged);
        } else if ("CALCED_chargestate".equals(action)) {
            if (null != contentView) {
                contentView.onCommand(type, action, data, obj);
            }
        }
        if ("CALCED_waterinfo".equals(action) || "CALCED_dusterremind".equals(action)
                || "CALCED_mopmute".equals(action)) {
            postToUi(BottomContentViewPresenter.this::onWaterChanged);
            postToUi(BottomContentViewPresenter.this::onWaterChangedForLastClean);
        }
        if ("onCleanFinished".equals(action)) {
            postToUi(BottomContentViewPresenter.this::onCleanFinishedForLastClean);
        }
        if ("CALCED_lasttimestats".equals(action)) {
            postToUi(BottomContentViewPresenter.this::onLastTimeStatsChanged);
            postToUi(BottomContentViewPresenter.this::onLastTimeStatsChangedForLastClean);
        }
    }

    /**
     * 刷新水量和拖布ui
     */
    private void refreshWaterAndMopUi() {
        Vendor vendor = Vendor.ng;
        if (vendor == Vendor.ng) {
            // Each block reads one cached key and casts it only when TypeUtil.isType accepts its
            // class name; any other case leaves that card untouched instead of clearing it.
            if (TypeUtil.isType(robot.getProtocol().getData("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) robot.getProtocol().getData("CALCED_waterinfo");
                // Water info feeds both the robot info area and card L, while the duster and mop
                // values below feed card L alone.
                contentView.updateRobotInfo(waterInfo);
                contentView.updateFackCardL(waterInfo);
            }
            if (TypeUtil.isType(robot.getProtocol().getData("CALCED_dusterremind"), DusterRemind.class.getName())) {
                DusterRemind dusterRemind = (DusterRemind) robot.getProtocol().getData("CALCED_dusterremind");
                contentView.updateFackCardL(dusterRemind);
            }
            if (TypeUtil.isType(robot.getProtocol().getData("CALCED_mopmute"), MopMute.class.getName())) {
                MopMute mopMute = (MopMute) robot.getProtocol().getData("CALCED_mopmute");
                contentView.updateFackCardL(mopMute);
            }
        }
    }

    /**
     * 刷新面积和清扫时间ui
     */
    private void refreshStatsUi() {
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_stats"), StatisticsData.class.getName())) {
            StatisticsData statisticsData = (StatisticsData) robot.getProtocol().getData("CALCED_stats");
            // Statistics go to card E, the same card that also receives clean info, map state, the
            // clean mode and the training status elsewhere in this class.
            contentView.updateFackCardE(statisticsData);
        }
    }

    /**
     * 刷新清扫状态ui
     */
    private void refreshCleanInfoUi() {
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            CleanInfo cleanInfo = (CleanInfo) robot.getProtocol().getData("CALCED_cleaninfo");
            // One CleanInfo value updates three places: card E, the tip line and the robot info
            // area.
            contentView.updateFackCardE(cleanInfo);
            contentView.setTips(cleanInfo);
            contentView.updateRobotInfo(cleanInfo);
        }

        // The same map-built check appears in refreshMapStateUi, onSelectMode and
        // finishMapBuilding, so a clean-info change, a map-state change or a mode switch can each
        // open the guide.
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_mapstate"), MapState.class.getName())
                && TypeUtil.isType(robot.getProtocol().getData("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            MapState newestMapState = (MapState) robot.getProtocol().getData("CALCED_mapstate");
            CleanInfo newCleanInfo = (CleanInfo) robot.getProtocol().getData("CALCED_cleaninfo");
            // All three must hold: with progress 100, state "built" and clean state "idle" the
            // guide opens with 1, while progress 99 or a clean state of "clean" skips it.
            if (newestMapState.getProgress() == 100
                    && newestMapState.getState().equals("built")
                    && newCleanInfo.getState().equals("idle")) {
                bottomView.openMapBuiltGuide(1);
            }
        }
    }

    /**
     * 刷新速度ui
     */
    private void refreshSpeedUi() {
        Vendor vendor = Vendor.ng;
        if (vendor == Vendor.ng) {
            if (TypeUtil.isType(robot.getProtocol().getData("CALCED_speed"), Speed.class.getName())) {
                Speed speed = (Speed) robot.getProtocol().getData("CALCED_speed");
                contentView.updateFackCardG(speed);
            }
        }
    }

    /**
     * 刷新地图状态ui
     */
    private void refreshMapStateUi() {
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_mapstate"), MapState.class.getName())) {
            MapState mapState = (MapState) robot.getProtocol().getData("CALCED_mapstate");
            // The map guide is re-enabled on every map-state update; onSaveMapConfirmed is what
            // turns it off.
            bottomView.setMapGuideEnabled(true);
            // With progress 0 and state "none" the tips are cleared first, but setTips(mapState)
            // still runs right after, so the view's own handling of that map state has the final
            // say.
            if (mapState.getProgress() == 0 && "none".equals(mapState.getState())) {
                contentView.setTips("");
            }
            contentView.updateFackCardE(mapState);
            contentView.setTips(mapState);
            contentView.updateRobotInfo(mapState);
            // Map state goes to card J as well, which otherwise holds the cleaning-preference
            // values.
            contentView.updateFackCardJ(mapState);

        }
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_mapstate"), MapState.class.getName())
                && TypeUtil.isType(robot.getProtocol().getData("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            MapState newestMapState = (MapState) robot.getProtocol().getData("CALCED_mapstate");
            CleanInfo newCleanInfo = (CleanInfo) robot.getProtocol().getData("CALCED_cleaninfo");
            if (newestMapState.getProgress() == 100
                    && newestMapState.getState().equals("built")
                    && newCleanInfo.getState().equals("idle")) {
                bottomView.openMapBuiltGuide(1);
            }
        }
    }

    /**
     * 刷新清扫偏好ui
     */
    private void refreshPreferenceUi() {
        // Five preference keys each refresh card J independently; any that is not cached leaves
        // its part of the card as it was.
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_breakpoint"), BreakPoint.class.getName())) {
            BreakPoint breakPoint = (BreakPoint) robot.getProtocol().getData("CALCED_breakpoint");
            contentView.updateFackCardJ(breakPoint);
        }
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_block"), Block.class.getName())) {
            Block block = (Block) robot.getProtocol().getData("CALCED_block");
            contentView.updateFackCardJ(block);
        }
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_carpertpressure"), CarpertPressure.class.getName())) {
            CarpertPressure carpertPressure = (CarpertPressure) robot.getProtocol().getData("CALCED_carpertpressure");
            contentView.updateFackCardJ(carpertPressure);
        }
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_cleansequence"), CleanSequence.class.getName())) {
            CleanSequence cleanSequence = (CleanSequence) robot.getProtocol().getData("CALCED_cleansequence");
            contentView.updateFackCardJ(cleanSequence);
        }
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_autoempty"), AutoEmpty.class.getName())) {
            AutoEmpty autoEmpty = (AutoEmpty) robot.getProtocol().getData("CALCED_autoempty");
            contentView.updateFackCardJ(autoEmpty);
        }
    }

    /**
     * 刷新最后清扫ui
     */
    private void refreshLastTimeStatsUi() {
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_lasttimestats"), LastTimeStats.class.getName())) {
            LastTimeStats lastTimeStats = (LastTimeStats) robot.getProtocol().getData("CALCED_lasttimestats");
            contentView.updateLastTimeStats(lastTimeStats);
        }
    }

    /**
     * 刷新预约ui
     */
    private void refreshScheduleUi() {
        // The schedule is cached as a raw ArrayList and handed to the view without checking the
        // element type.
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_sched"), ArrayList.class.getName())) {
            ArrayList scheduleList = (ArrayList) robot.getProtocol().getData("CALCED_sched");
            contentView.updateSchedule(scheduleList);
        }
    }

    /**
     * 刷新最后清扫ui
     */
    private void refreshLastCleanUi() {
        // The view is made visible on every call, even when no last-clean data is cached.
        contentView.setVisibility(View.VISIBLE);
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_lasttimestats"), LastTimeStats.class.getName())) {
            LastTimeStats stats = (LastTimeStats) robot.getProtocol().getData("CALCED_lasttimestats");
            // The record entry is shown only for a cached LastTimeStats with a non-empty cid; a
            // cid of "" or null, or no cached stats at all, hides it.
            if (stats != null && stats.getCid() != null && !TextUtils.isEmpty(stats.getCid())) {
                contentView.setRecordVisible(true);
            } else {
                contentView.setRecordVisible(false);
            }
        } else {
            contentView.setRecordVisible(false);
        }
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_mopmute"), MopMute.class.getName())) {
            MopMute mopMute = (MopMute) robot.getProtocol().getData("CALCED_mopmute");
            // Mop data reaches the robot info area here, in addition to card L in
            // refreshWaterAndMopUi.
            contentView.updateRobotInfo(mopMute);
        }
    }

    /**
     * 刷新音量大小 声音ui
     */
    private void refreshVoiceUi() {
        Vendor vendor = Vendor.ng;
        if (vendor == Vendor.ng) {
            if (TypeUtil.isType(robot.getProtocol().getData("CALCED_voice"), Voice.class.getName())) {
                Voice voice = (Voice) robot.getProtocol().getData("CALCED_voice");
                // Voice and volume both update card I, volume second, so when both are cached the
                // volume call comes last.
                contentView.updateFackCardI(voice);
            }
            if (TypeUtil.isType(robot.getProtocol().getData("CALCED_volume"), Volume.class.getName())) {
                Volume volume = (Volume) robot.getProtocol().getData("CALCED_volume");
                contentView.updateFackCardI(volume);
            }
        }
    }


    /**
     * Lets the host set card E from a mode number, as onSaveMapCancelled does with 1.
     */
    public void updateCleanModeUi(int mode) {
        contentView.updateFackCardE(mode);
    }


    private MapState getCachedMapState() {
        return TypeUtil.isType(robot.getProtocol().getData("CALCED_mapstate"), MapState.class.getName()) ?
                (MapState) robot.getProtocol().getData("CALCED_mapstate") : null;
    }

    private boolean isWaterEnabled() {
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_waterinfo"), WaterInfo.class.getName())) {
            WaterInfo waterInfo = (WaterInfo) robot.getProtocol().getData("CALCED_waterinfo");
            return waterInfo != null && waterInfo.getEnable() != null && waterInfo.getEnable() == 1;
        }
        return false;
    }

    /**
     * Each on*Changed method below is a method reference handed to postToUi by onCommand, so the
     * refresh it calls runs on the UI thread.
     */
    private void onCleanInfoChanged() {
        refreshCleanInfoUi();
    }

    /**
     * Water, duster or mop changes, clean finish and last-stats changes each lead to
     * refreshLastCleanUi, so the record entry's visibility follows any of them.
     */
    private void onWaterChangedForLastClean() {
        refreshLastCleanUi();
    }

    private void onCleanFinishedForLastClean() {
        refreshLastCleanUi();
    }

    private void onLastTimeStatsChanged() {
        refreshLastTimeStatsUi();
    }

    private void onLastTimeStatsChangedForLastClean() {
        refreshLastCleanUi();
    }

    private void onMapStateChanged() {
        refreshMapStateUi();
    }

    private void onStatsChanged() {
        refreshStatsUi();
    }

    private void onSpeedChanged() {
        refreshSpeedUi();
    }

    private void onScheduleChanged() {
        refreshScheduleUi();
    }

    private void onVoiceChanged() {
        refreshVoiceUi();
    }

    private void onPreferenceChanged() {
        refreshPreferenceUi();
    }

    private void onWaterChanged() {
        refreshWaterAndMopUi();
    }

    /**
     * 警告弹窗
     */
    public void showSaveMapDialog() {
        // Built only once; the text and both buttons are set again on every call, so each show has
        // current localized strings and listeners.
        if (null == mapSaveDialog) {
            mapSaveDialog = new CommonDialog(ui.getContext());
        }
        mapSaveDialog.setContent(MultiLangBuilder.getInstance().getString("lang_200727_102025_eHqA"), Gravity.CENTER);
        mapSaveDialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_confirm"), this::onSaveMapConfirmed);

        mapSaveDialog.setNegativeButton(MultiLangBuilder.getInstance().getString("common_cancel"), this::onSaveMapCancelled);
        // Calling this while the dialog is already up just rebinds its contents without opening a
        // second dialog.
        if (!mapSaveDialog.isShowing()) {
            mapSaveDialog.show();
        }
    }

    private void onSaveMapConfirmed() {
        // The save command goes through onCmdClick so the save tracking and training-status
        // request run there, after which the map guide is turned off until the next map-state
        // update.
        onCmdClick(CmdType.CMD_SAVE_MAP);
        bottomView.setMapGuideEnabled(false);
        mapSaveDialog.dismiss();
    }

    private void onSaveMapCancelled() {
        // CMD_SAVE_MAP_UNENABLE only records the declined save; the mode is then reset to 1 and
        // card E shows 1, so the page returns to its default mode with the map guide enabled.
        onCmdClick(CmdType.CMD_SAVE_MAP_UNENABLE);
        onSelectMode(1);
        contentView.updateFackCardE(1);
        bottomView.setMapGuideEnabled(true);
        mapSaveDialog.dismiss();
    }

    @Override
    public void onCmdClick(CmdType type) {
        if (type == CmdType.CMD_CLEAN) {
            // Only the "idle" and "clean" states react; in idle it calls startVirtualWallEdit, and
            // in any other state the click is ignored.
            if ("idle".equals(state.getCleanState())) {
                ui.startVirtualWallEdit();
            } else if ("clean".equals(state.getCleanState())) {
                // The cached clean info is cast without a type check, so this path expects a
                // CleanInfo to be cached whenever the clean state is "clean".
                CleanInfo cleanInfo = (CleanInfo) robot.getProtocol().getData("CALCED_cleaninfo");
                // A paused motion state sends resume; any other motion state sends pause and also
                // sets the clean mode to 2, which the resume path does not touch.
                if ("pause".equals(cleanInfo.getCleanState().getMotionState())) {
                    state.sendCommand("resume", null);
                    // The tracked event carries selectMode, so the mode chosen last in
                    // onSelectMode is recorded with the action.
                    ErrorTracker.trackCleanAction(selectMode, CleanAction.RESUME);
                } else {
                    state.sendCommand("pause", null);
                    ui.setCleanMode(2);
                    ErrorTracker.trackCleanAction(selectMode, CleanAction.PAUSE);
                }
            }
        } else if (type == CmdType.CMD_GO_CHARGE) {
            // Going to charge sets auto mode to true; the stop-charging branch below sets it back
            // to false.
            state.setAutoMode(true);
            Analytics.getInstance().track("ROBOT_CHARGE");
        } else if (type == CmdType.CMD_SCHED_LIST) {
            // Opens the appointment page with this robot's app logic id and does not wait for a
            // result.
            Router
                    .INSTANCE
                    .build(ui.getContext(), "platform")
                    .putString("route_name", "appointment_v2")
                    .putString("mAppLogicId", robot.getRobotInfo().appLogicId)
                    .navigate();
        } else if (type == CmdType.CMD_START_AUTO_EMPTY) {
            state.setSchedule(null);
            Analytics.getInstance().track("AUTO_EMPTY_DUSTING_MANUAL");
        } else if (type == CmdType.CMD_STOP_GO_CHARGE) {
            // A cached battery whose getIsLow is 1 asks for confirmation first; a null battery or
            // any other value stops charging at once.
            Battery battery = (Battery) robot.getProtocol().getData("CALCED_battery");
            if (battery != null && battery.getIsLow() == 1) {
                // A new dialog is built on each request and stored in chargeStopDialog so the
                // listeners below can dismiss it.
                chargeStopDialog = new CommonDialog(ui.getContext());
                chargeStopDialog.setContent(MultiLangBuilder.getInstance().getString("lang_200325_143625_k2bt"), Gravity.CENTER);
                chargeStopDialog.setNegativeButton(MultiLangBuilder.getInstance().getString("userInfo_cancel"), new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        chargeStopDialog.dismiss();
                    }
                });
                chargeStopDialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_confirm"), new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Only the confirm button stops charging and sends the stop event; cancel
                        // just closes the dialog.
                        state.setAutoMode(false);
                        chargeStopDialog.dismiss();
                        Analytics.getInstance().track("ROBOT_CHARGE_STOP");
                    }
                });
                chargeStopDialog.show();
            } else {
                state.setAutoMode(false);
                Analytics.getInstance().track("ROBOT_CHARGE_STOP");
            }

        } else if (type == CmdType.CMD_MAP_MANAGER) {
            // The map manager is opened for a result; on return with trainFlag true a robot that
            // is not cleaning is started in auto mode, a paused one is resumed, and one still
            // moving is left as is.
            Router.INSTANCE.build(ui.getContext(), "platform")
                    .putString("route_name", "mapmanager")
                    .putBoolean("show_guide", false)
                    .putBoolean("show_area_type", false)
                    .putString("mAppLogicId", robot.getRobotInfo().appLogicId)
                    .putBoolean("need_target", true).navigateForResult(new RouteCallback() {
                        @Override
                        public void onTargetBack(MessageHolder data) {
                            super.onTargetBack(data);
                            // A null bundle or a missing or false trainFlag means the return
                            // changes nothing.
                            if (data.getBundle() != null) {
                                if (data.getBundle().getBoolean("trainFlag", false)) {
                                    if (!"clean".equals(state.getCleanState())) {
                                        //由当前充电或未开启清扫走到这里需要先执行清扫
                                        state.sendCommand("start", "auto");
                                    } else {
                                        // As in the clean toggle above, this cast relies on a
                                        // CleanInfo being cached while the state is "clean".
                                        CleanInfo cleanInfo = (CleanInfo) robot.getProtocol().getData("CALCED_cleaninfo");
                                        if ("pause".equals(cleanInfo.getCleanState().getMotionState())) {
                                            state.sendCommand("resume", null);
                                        }
                                    }
                                }
                            }
                        }
                    });
        } else if (type == CmdType.CMD_CLEAN_LOG) {
            // A null message asks for the full clean log, while the latest-log branch below passes
            // the cid of one run.
            ui.showMessage(null);
            Analytics.getInstance().track("ROBOT_CLEAN_LOG");
            Analytics.getInstance().track("ROBOT_CLEAN_LOG_CONTROL");
            Analytics.getInstance().track("ROBOT_CLEAN_LOG_CONTROL_MORE");
        } else if (type == CmdType.CMD_CLEAN_LATEST_LOG) {
            LastTimeStats lastTimeStats = (LastTimeStats) robot.getProtocol().getData("CALCED_lasttimestats");
            // Without cached last stats nothing is opened, but both events are still tracked.
            if (lastTimeStats != null) {
                ui.showMessage(lastTimeStats.getCid());
            }
            Analytics.getInstance().track("ROBOT_CLEAN_LOG");
            Analytics.getInstance().track("ROBOT_CLEAN_LOG_CONTROL_SINGLE_DETAIL");
        } else if (type == CmdType.CMD_SPEED_STRONG || type == CmdType.CMD_SPEED_STANDARD || type == CmdType.CMD_SPEED_MID) {//修改速度
            // Standard maps to 0, mid to 1 and strong to 2; the mode starts at 0, so standard
            // would hold 0 even without its branch.
            int mode = 0;
            if (type == CmdType.CMD_SPEED_STANDARD) {
                mode = 0;
            } else if (type == CmdType.CMD_SPEED_MID) {
                mode = 1;
            } else if (type == CmdType.CMD_SPEED_STRONG) {
                mode = 2;
            }
            final Speed speed = new Speed();
            speed.setSpeed(mode);
            // The hint is shown before sending and hidden in both callbacks, while card G is
            // updated only on success, so a failed change leaves the old speed on screen.
            ui.setHintVisible(true, true);
            state.setSpeed(speed, new CommandCallback() {
                @Override
                public void onSuccess() {
                    // Only the strong mode, value 2, shows an extra toast after a successful
                    // change.
                    if (speed.getSpeed() == 2) {
                        ToastUtil2.show(ui.getContext(), MultiLangBuilder.getInstance().getString("lang_220222_172423_k312"));
                    }
                    ui.setHintVisible(false, true);
                    contentView.updateFackCardG(speed);
                }

                @Override
                public void onFail() {
                    ui.setHintVisible(false, true);
                }
            });
        } else if (type == CmdType.CMD_TRAINING) {
            // Training only works from idle. The first tap for a robot model finds the
            // key_sp_build_map flag false, shows the clean guide and sets the flag; a later tap
            // starts an auto clean with this command's value only when a map state is cached and
            // is not "none".
            if ("idle".equals(state.getCleanState())) {
                MapState mapState = null;
                if (TypeUtil.isType(robot.getProtocol().getData("CALCED_mapstate"), MapState.class.getName())) {
                    mapState = (MapState) robot.getProtocol().getData("CALCED_mapstate");
                }
                if (PrefUtil.getBoolean(ui.getContext(), robot.getRobotInfo().robotModel, "key_sp_build_map")
                        && mapState != null
                        && !mapState.getState().equals("none")
                ) {//地图存在并且不在创建地图中
                    state.sendCommand("start", "auto", type.getValue());
                } else {
                    bottomView.showCleanGuide(2, true);
                    PrefUtil.putBoolean(ui.getContext(), robot.getRobotInfo().robotModel, "key_sp_build_map", true);
                }
            }

        } else if (type == CmdType.CMD_GUIDE_BUILD) {
            // Shows the same clean guide as the first training tap, without touching the flag.
            bottomView.showCleanGuide(2, true);
        } else if (type == CmdType.CMD_STOP) {
            state.sendCommand("stop", null);
            // Stop is tracked with the current selectMode, like pause and resume.
            ErrorTracker.trackCleanAction(selectMode, CleanAction.STOP);
        } else if (type == CmdType.CMD_CLEAN_PREF) {
            // The clean preference page returns six serialized values; card J receives each one,
            // including nulls, except that carpet pressure and auto-empty are applied only for
            // models that support them and only when present.
            Router.INSTANCE.build(ui.getContext(), "clean_pref_v2")
                    .putString("robotModel", getRobot().getRobotInfo().robotModel)
                    .putString("appLogicId", getRobot().getRobotInfo().appLogicId)
                    .navigateForResult(new RouteCallback() {
                        @Override
                        public void onTargetBack(MessageHolder data) {
                            super.onTargetBack(data);
                            Bundle bundle = data.getBundle();
                            BreakPoint breakPoint = (BreakPoint) bundle.getSerializable("CALCED_breakpoint");
                            Block blocked = (Block) bundle.getSerializable("CALCED_block");
                            CarpertPressure pressure = (CarpertPressure) bundle.getSerializable("CALCED_carpertpressure");
                            CleanSequence cleanSequence = (CleanSequence) bundle.getSerializable("CALCED_cleansequence");
                            MapState mapState = (MapState) bundle.getSerializable("CALCED_mapstate");
                            AutoEmpty autoEmpty = (AutoEmpty) bundle.getSerializable("CALCED_autoempty");
                            contentView.updateFackCardJ(breakPoint);
                            contentView.updateFackCardJ(blocked);
                            if (isCarpetPressEnabled() && pressure != null) {
                                contentView.updateFackCardJ(pressure);
                            }
                            contentView.updateFackCardJ(cleanSequence);
                            contentView.updateFackCardJ(mapState);
                            if (isAutoEmptyEnabled() && autoEmpty != null) {
                                contentView.updateFackCardJ(autoEmpty);
                            }
                        }
                    });
            Analytics.getInstance().track("ROBOT_CLEAN_PREFERENCE");
        } else if (type == CmdType.CMD_MOP_PREF) {
            // The mop preference page returns mop and duster values, and both go to card L even
            // when null.
            Router.INSTANCE.build(ui.getContext(), "mop_pref")
                    .putString("robotModel", getRobot().getRobotInfo().robotModel)
                    .putString("appLogicId", getRobot().getRobotInfo().appLogicId)
                    .navigateForResult(new RouteCallback() {
                        @Override
                        public void onTargetBack(MessageHolder data) {
                            super.onTargetBack(data);
                            Bundle bundle = data.getBundle();
                            MopMute mopMute = (MopMute) bundle.getSerializable("CALCED_mopmute");
                            DusterRemind dusterRemind = (DusterRemind) bundle.getSerializable("CALCED_dusterremind");
                            contentView.updateFackCardL(mopMute);
                            contentView.updateFackCardL(dusterRemind);
                        }
                    });
        } else if (type == CmdType.CMD_VOICE_SET) {

            // Opens the voice page with no robot id and no result handling.
            Router
                    .INSTANCE
                    .build(ui.getContext(), "platform")
                    .putString("route_name", "deebot_voice_v2")
                    .navigate();
        } else if (type == CmdType.CMD_PLAY_SOUND) {
            // The vendor decides which protocol class the robot is cast to for the volume query.
            // In both cases volume 0 shows a toast and any other value plays the prompt; only the
            // first branch reports a failed query.
            if (vendor == Vendor.ng) {
                ((EcoProtocolBase) robot).queryVolume(new ResultCallback<Volume>() {
                    @Override
                    public void onSuccess(Volume volume) {
                        if (volume.getVolume() == 0) {
                            ToastUtil2.show(ui.getContext(), MultiLangBuilder.getInstance().getString("lang_200325_143621_q7dk"));
                        } else {
                            playPromptSound();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        ToastUtil2.show(ui.getContext(), MultiLangBuilder.getInstance().getString("atomlanid_10237"));
                    }
                });
            } else {
                ((AliProtocol) robot).queryVolume(new ResultCallback<Volume>() {
                    @Override
                    public void onSuccess(Volume volume) {
                        if (volume.getVolume() == 0) {
                            ToastUtil2.show(ui.getContext(), MultiLangBuilder.getInstance().getString("lang_200325_143621_q7dk"));
                        } else {
                            playPromptSound();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                    }
                });
            }
        } else if (type == CmdType.CMD_PLAY_WARN) {
            // Sends setMapName with a fixed value and nothing else.
            state.setMapName("1000");
        } else if (type == CmdType.CMD_VWALL_MANAGER_PREF) {
            Router
                    .INSTANCE
                    .build(ui.getContext(), "platform")
                    .putString("route_name", "mapmanager")
                    .putBoolean("show_guide", false)
                    .putBoolean("show_area_type", false)
                    .putBoolean("show_vwall", true)
                    .putBoolean("need_target", true)
                    .navigateForResult(new RouteCallback() {
                        @Override
                        public void onTargetBack(MessageHolder data) {
                            super.onTargetBack(data);
                            if (data.getBundle() != null) {
                                // Unlike CMD_MAP_MANAGER, this route opens the map manager on its
                                // wall page and sends no mAppLogicId. Its result only starts an
                                // auto clean and never resumes a paused one.
                                if (data.getBundle().getBoolean("trainFlag", false)) {
                                    if (!"clean".equals(state.getCleanState())) {
                                        //由当前充电或未开启清扫走到这里需要先执行清扫
                                        state.sendCommand("start", "auto");
                                    }
                                }
                            }
                        }
                    });
        } else if (type == CmdType.CMD_TO_WARN) {
            // The reload call is the only action taken for this click type.
            ui.reload();
        } else if (type == CmdType.CMD_CLOSE_MAP_EXIST_GUIDE) {
            // Clears the tip line, which is where refreshMapExistGuide puts its one-time map-built
            // tip.
            contentView.setTips("");
        } else if (type == CmdType.CMD_REFRESH_RECORD) {//刷新清扫记录
            // Only the failure path touches the view: it passes null to clear the last-clean
            // stats, while success waits for the next data push.
            state.setCleanMode(new CommandCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail() {
                    contentView.updateLastTimeStats(null);
                }
            });
        } else if (type == CmdType.CMD_SAVE_MAP) {
            // A selectMode of 0 picks the first label and 1 or 2 pick the second; the same choice
            // is made in the decline branch below.
            String area = selectMode == 0 ? "区域清洁" : "自定义清洁";
            // Tracking runs only when a map state is cached and sends the stored map id with the
            // current progress as a string, for example "100"; the save request below is sent
            // either way.
            if (TypeUtil.isType(robot.getProtocol().getData("CALCED_mapstate"), MapState.class.getName())) {
                MapState mapState = (MapState) robot.getProtocol().getData("CALCED_mapstate");
                ErrorTracker.trackMapSave("ROBOT_MAPPING_MANUAL_ENABLED", FlagStore.getString(ui.getContext(), robot.getRobotInfo().robotModel, "mapid"),
                        String.valueOf(mapState.getProgress()), "是", area);
            }
            // Card E is updated only inside the success callback. The hint is hidden on both
            // success and failure.
            ui.setHintVisible(true, true);
            // The training status is sent with enable set to 1 whether or not the tracking above
            // ran.
            TrainingMapDoneStatus status = new TrainingMapDoneStatus();
            status.setEnable(1);
            state.setTrainingStatus(status, new CommandCallback() {
                @Override
                public void onSuccess() {
                    ui.setHintVisible(false, true);
                    contentView.updateFackCardE(status);
                }

                @Override
                public void onFail() {
                    ui.setHintVisible(false, true);
                }
            });

        } else if (type == CmdType.CMD_SAVE_MAP_UNENABLE) {
            // Declining a save sends no robot command; it only records the event, with the same
            // fields as a save but a different answer string.
            String area = selectMode == 0 ? "区域清洁" : "自定义清洁";
            if (TypeUtil.isType(robot.getProtocol().getData("CALCED_mapstate"), MapState.class.getName())) {
                MapState mapState = (MapState) robot.getProtocol().getData("CALCED_mapstate");
                ErrorTracker.trackMapSave("ROBOT_MAPPING_MANUAL_ENABLED", FlagStore.getString(ui.getContext(), robot.getRobotInfo().robotModel, "mapid"),
                        String.valueOf(mapState.getProgress()), "否", area);
            }
        } else if (type == CmdType.CMD_REFRESH_MOP) {  //刷新清扫属性
            // As with the other refresh commands below, success does nothing here and failure
            // passes null to clear the card it covers, here card L.
            state.setWaterLevel(new CommandCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail() {
                    contentView.updateFackCardL(null);
                }
            });

        } else if (type == CmdType.CMD_REFRESH_SPEED) { //刷新清扫属性
            // On failure, card G is cleared with null.
            state.locateRobot(new CommandCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail() {
                    contentView.updateFackCardG(null);
                }
            });

        } else if (type == CmdType.CMD_REFRESH_SCHED) { //刷新清扫属性
            // On failure, the schedule list is cleared with null.
            state.returnToCharge(new CommandCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail() {
                    contentView.updateSchedule(null);
                }
            });

        } else if (type == CmdType.CMD_REFRESH_VOICE) { //刷新清扫属性
            state.setBoostMode(new CommandCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail() {
                    contentView.updateFackCardI(null);
                }

            });

        } else if (type == CmdType.CMD_REFRESH_PREF) { //刷新清扫属性
            // On failure, card J is cleared with null.
            state.pauseClean(new CommandCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail() {
                    contentView.updateFackCardJ(null);
                }
            });

        }

    }


    private void playPromptSound() {
        // A sleep enable of 0 sends one value and 1 sends the other; any other value, or no cached
        // sleep data, sends nothing.
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_sleep"), Sleep.class.getName())) {
            Sleep sleep = (Sleep) robot.getProtocol().getData("CALCED_sleep");

            if (sleep.getEnable() == 0) {
                state.setMapName("30");
            } else if (sleep.getEnable() == 1) {
                state.setMapName("2000");
            }
        }
    }


    @Override
    public void onSelectMode(int selectMode) {
        Logger.debug(TAG7, "onSelectMode : " + selectMode);
        this.selectMode = selectMode;
        ui.setSelectMode(selectMode);
        if (selectMode == 0) {
            Analytics.getInstance().track("ROBOT_CLEAN_AREA_SELECT");
        } else if (selectMode == 2) {
            Analytics.getInstance().track("ROBOT_CLEAN_CUSTOM_SELECT");
        }
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_mapstate"), MapState.class.getName())
                && TypeUtil.isType(robot.getProtocol().getData("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            MapState newestMapState = (MapState) robot.getProtocol().getData("CALCED_mapstate");
            CleanInfo newCleanInfo = (CleanInfo) robot.getProtocol().getData("CALCED_cleaninfo");
            if (newestMapState.getProgress() == 100
                    && newestMapState.getState().equals("built")
                    && newCleanInfo.getState().equals("idle")) {
                bottomView.openMapBuiltGuide(1);
            }
        }
    }

    public void finishMapBuilding() {
        // Same check as in onSelectMode, but on success it opens the guide with 1 and then with 0,
        // in that order.
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_mapstate"), MapState.class.getName())
                && TypeUtil.isType(robot.getProtocol().getData("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            MapState newestMapState = (MapState) robot.getProtocol().getData("CALCED_mapstate");
            CleanInfo newCleanInfo = (CleanInfo) robot.getProtocol().getData("CALCED_cleaninfo");
            if (newestMapState.getProgress() == 100
                    && newestMapState.getState().equals("built")
                    && newCleanInfo.getState().equals("idle")) {
                bottomView.openMapBuiltGuide(1);
                bottomView.openMapBuiltGuide(0);
            }
        }
    }

    //第一次建图完成时引导
    public void refreshMapExistGuide() {
        // Needs both map state and clean info cached; if either is missing the tips stay as they
        // are.
        if (TypeUtil.isType(robot.getProtocol().getData("CALCED_mapstate"), MapState.class.getName())
                && TypeUtil.isType(robot.getProtocol().getData("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            MapState newestMapState = (MapState) robot.getProtocol().getData("CALCED_mapstate");
            CleanInfo newCleanInfo = (CleanInfo) robot.getProtocol().getData("CALCED_cleaninfo");
            // In mode 1 the tip is shown once per robot model, because the flag is stored before
            // the tip is set, and later calls find it true. Any other mode clears the tips whether
            // or not the map is built.
            if (getSelectMode() == 1) {
                if (newestMapState.getProgress() == 100 && newCleanInfo.getState().equals("idle")
                        && newestMapState.getState().equals("built")
                        && PrefUtil.getBoolean(ui.getContext(), robot.getRobotInfo().robotModel, "key_sp_map_exist_guide") == false) {
                    PrefUtil.putBoolean(ui.getContext(), robot.getRobotInfo().robotModel, "key_sp_map_exist_guide", true);
                    contentView.setTips("MapBuiltGuide");
                    ErrorTracker.trackMapEvent("ROBOT_MAPPING_SAVE_GUIDE",
                            FlagStore.getString(ui.getContext(), robot.getRobotInfo().robotModel, "mapid"));
                }
            } else {
                contentView.setTips("");
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    @Override
    public void postToUi(Runnable runnable) {
        // A new handler is asked for on each post; when none is available the runnable is dropped
        // and only an error is logged, so that refresh is lost.
        Handler handler = createHandler();
        if (handler != null) {
            handler.post(runnable);
        } else {
            Logger.error(TAG7, "error refresh ui, handler null");
        }
    }

    @Override
    public void onMarginChanged(int errorCode) {
        // Both margin callbacks are passed unchanged to the panel.
        panel.onMarginChanged(errorCode);
    }

    @Override
    public void onBottomHeightChanged(int resultCode) {
        panel.onBottomHeightChanged(resultCode);
    }


    public int getSelectMode() {
        return selectMode;
    }

    @Override
    public Object getData(String dataKey) {
        if (robot != null) {
            return robot.getProtocol().getData(dataKey);
        }
        return null;
    }

    @Override
    public void onVolumeChanged(Volume volume) {
        // A null volume is ignored. The hint is shown while the request runs and hidden in both
        // callbacks.
        if (volume != null) {
            ui.setHintVisible(true, true);
            state.setVolume(volume, new CommandCallback() {
                @Override
                public void onSuccess() {
                    //发送指令成功，弹框消失
                    ui.setHintVisible(false, true);
                    //发送指令成功，刷新对应ui
                    contentView.updateFackCardI(volume);
                }

                @Override
                public void onFail() {
                    //弹框消失
                    ui.setHintVisible(false, true);
                    // 发送指令失败，显示原
                    if (TypeUtil.isType(robot.getProtocol().getData("CALCED_volume"),
                            Volume.class.getName())) {
                        Volume volumeOld = (Volume) robot.getProtocol().getData("CALCED_volume");
                        //刷新对应ui
                        contentView.updateFackCardI(volumeOld);
                    }
                }
            });
        }
    }

    @Override
    public void onWaterInfoChanged(WaterInfo waterinfo) {
        // A null water info is ignored; on failure only the hint is hidden, and card L keeps
        // whatever the view already shows.
        if (waterinfo != null) {
            ui.setHintVisible(true, true);
            state.setWaterInfo(waterinfo, new CommandCallback() {
                @Override
                public void onSuccess() {
                    ui.setHintVisible(false, true);
                    contentView.updateFackCardL(waterinfo);
                }

                @Override
                public void onFail() {
                    ui.setHintVisible(false, true);
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume and the constructor, so no data reaches this
        // presenter while paused.
        robot.removeListener(this);
    }


    public boolean isAutoEmptyEnabled() {
        // A fixed list of five model ids enables auto-empty, and the carpet list below also has
        // five, four of them shared; a null id means neither feature.
        if (deviceMid != null) {
            return "00ggs2".equals(deviceMid) || "04z443".equals(deviceMid) || "mnx7f4".equals(deviceMid)
                    || "u5vcmk".equals(deviceMid) || "h041es".equals(deviceMid);
        }
        return false;
    }

    public boolean isCarpetPressEnabled() {
        if (deviceMid != null) {
            return "6h0fir".equals(deviceMid) || "04z443".equals(deviceMid) || "mnx7f4".equals(deviceMid)
                    || "u5vcmk".equals(deviceMid) || "h041es".equals(deviceMid);
        }
        return false;
    }

    @Override
    public void onGuide(GuideType type, Object... data) {
        // The first-mop guide opens only when cached water info has enable equal to 1; a null
        // enable or any other value skips it.
        if (type == GuideType.GUIDE_FIRST_MOP) {
            if (TypeUtil.isType(robot.getProtocol().getData("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) robot.getProtocol().getData("CALCED_waterinfo");
                if (waterInfo.getEnable() != null && waterInfo.getEnable() == 1) {
                    // Callers must pass at least two Integer values, mop guide first and cloth
                    // second, or the unboxing and indexing here fail.
                    int mopGuide = (int) data[0];
                    int cloth = (int) data[1];
                    bottomView.showMopGuideDialog(mopGuide, cloth);
                }
            }
        }
    }

    @Override
    public void onHintChanged(String tips, boolean b) {
        // The tip text and flag go to the content view unchanged.
        contentView.showTips(tips, b);
    }
}
