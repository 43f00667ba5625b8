/*
 * Keeps the top status bar of the robot screen in step with the robot's cached protocol data. It
 * covers the name or nickname, battery and charging, cleaning time and area, clean or charge
 * status, water-mode text, and the break-point, do-not-disturb and schedule icons. The presenter
 * registers as a data listener on the robot; onCommand filters each event by the view's work state
 * and posts a key-to-updater dispatch to the main thread. Most updaters re-read their entry from
 * robot.getProtocol() rather than using the event payload, and refreshAll runs them all at once.
 * Clicks on the back and more buttons go through the view's startWithCallback.
 */
package com.obrinex.k750.common.frameworkv1;

import android.text.TextUtils;
import android.view.View;

import com.obrinex.k750.AppResources;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.k750.view.TopStatusView_DV3SS;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robot.multilang.LanguageLoader;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.Vendor;

import java.util.ArrayList;
import java.util.Iterator;

import analytics.AnalyticsManager;
import app.device2.Robot;
import logging.LogUtil;
import prefs.PrefUtil;

/**
 * Listener registration happens in the constructor and again on each onResume, and onPause removes
 * it. The host layout must contain the status view before construction, because the constructor
 * looks it up.
 */
public class TopViewPresenter extends BaseSubPresenter implements DataListener, View.OnClickListener {
    protected Vendor vendor;
    private static final String TAG6 = "TopViewPresenter";
    /**
     * Holds the robot model. It stays null when there is no IoT device info, so isNewModel(null)
     * is false and the standard text keys are used.
     */
    private String deviceId;

    protected TopStatusView_DV3SS topStatusView;

    public TopViewPresenter(Robot robot, RobotStateHolder state, RobotViewInterface ui) {
        super(robot, state, ui);
        // The vendor defaults to Vendor.ng. It is replaced, and deviceId filled, only when both
        // the IoT device and its info exist.
        this.vendor = Vendor.ng;
        robot.registerListener(this);
        if (robot.getIotDevice() != null && robot.getIotDevice().GetIOTDeviceInfo() != null) {
            this.vendor = robot.getIotDevice().GetIOTDeviceInfo().vendor;
            this.deviceId = robot.getRobotInfo().model;
        }
        initStatusView();
    }

    /**
     * The nickname wins whenever it is non-empty; otherwise the robot's name is shown. For
     * example, name "K750" with nickname "" gives "K750".
     */
    private String getDisplayName() {
        String name = robot.getRobotInfo().name;

        if (!TextUtils.isEmpty(robot.getRobotInfo().detail.nickName)) {
            name = robot.getRobotInfo().detail.nickName;
        }
        return name;
    }

    /**
     * True only when the cached entry is a WaterInfo whose enable is exactly 1. A null enable, or
     * any other value such as 2, counts as off.
     */
    private boolean isWaterModeEnabled() {
        boolean isWaterModeOpen = false;
        if (TypeUtil.isSameClass(robot.getProtocol().get("CALCED_waterinfo"), WaterInfo.class.getName())) {
            WaterInfo waterInfo = (WaterInfo) robot.getProtocol().get("CALCED_waterinfo");
            if (waterInfo != null && waterInfo.getEnable() != null && waterInfo.getEnable() == 1) {
                isWaterModeOpen = true;
            }
        }
        return isWaterModeOpen;
    }

    /**
     * Exact, case-sensitive match on the two models, so a null model gives false.
     */
    private boolean isNewModel(String model) {
        return "DK_750_NEW".equals(model) || "DK_750_CN_NEW".equals(model);
    }

    /**
     * Reduced dispatch used in the lite work state. It handles only battery, charge state,
     * statistics, water info and clean info, and ignores every other key. A charge-state change
     * redraws the battery because that widget needs both entries.
     */
    private void handleDataSwapped(String key, Object newObj, int msgType, Object old) {
        if ("CALCED_battery".equals(key) || "CALCED_chargestate".equals(key)) {
            updateBattery();
        } else if ("CALCED_stats".equals(key)) {
            updateStatistics();
            LogUtil.debug(TAG6, "CALCED_KEY_STATS newObj=" + newObj);
        } else if ("CALCED_waterinfo".equals(key)) {
            updateWaterModeText();
            notifyWaterModeChanged(msgType, key, old, newObj);
            onCleanInfoUpdated();
        } else if ("CALCED_cleaninfo".equals(key)) {
            onCleanInfoUpdated();
        }
    }

    /**
     * Full dispatch for the other visible states. Clean-info changes also redraw the battery.
     * Water-info changes redraw the clean status, because the mode text shown there depends on
     * water mode.
     */
    private void handleDataChanged(String key, int msgType, Object old, Object newObj) {
        if ("CALCED_battery".equals(key) || "CALCED_chargestate".equals(key)) {
            updateBattery();
        } else if ("CALCED_stats".equals(key)) {
            updateStatistics();
        } else if ("CALCED_waterinfo".equals(key)) {
            updateWaterModeText();
            notifyWaterModeChanged(msgType, key, old, newObj);
            updateCleanStatus();
        } else if ("CALCED_breakpoint".equals(key)) {
            updateBreakPointIcon();
        } else if ("CALCED_block".equals(key)) {
            updateDisturbIcon();
        } else if ("NickName".equals(key)) {
            updateNickName();
        } else if ("CALCED_sched".equals(key)) {
            updateScheduleIcon();
        } else if ("CALCED_cleaninfo".equals(key)) {
            updateCleanStatus();
            updateBattery();
        } else if ("cleanState".equals(key)) {
            updateCleanStatus();
        } else if ("CALCED_mapstate".equals(key)) {
            updateCleanStatus();
        }
    }

    /**
     * Acts only when both the new and previous objects exist and the key is clean info. The casts
     * assume such a payload is a CleanInfo. For example, a state change from "clean" to "idle"
     * drops the stats entry and redraws statistics, while "idle" to "clean" leaves them as they
     * are.
     */
    protected void onCleanInfoChanged(String key, Object obj, Object oldObj) {
        if (obj != null && oldObj != null) {
            if ("CALCED_cleaninfo".equals(key)) {
                CleanInfo cleanInfo = (CleanInfo) obj;
                CleanInfo oldcleanInfo = (CleanInfo) oldObj;
                // A finished cleaning run invalidates the cached statistics
                if ("clean".equals(oldcleanInfo.getState()) && !"clean".equals(cleanInfo.getState())) {
                    robot.getProtocol().remove("CALCED_stats");
                    updateStatistics();
                }
            }
        }

    }

    public TopStatusView_DV3SS getStatusView() {
        return this.topStatusView;
    }

    /**
     * Finds the status view in the host view by its id and casts it, so the layout must contain
     * that view. It then shows the display name and blanks the mode text, time and area until data
     * arrives.
     */
    protected void initStatusView() {
        String deviceDisplayName = robot.getRobotInfo().name;

        if (!TextUtils.isEmpty(robot.getRobotInfo().detail.nickName)) {
            deviceDisplayName = robot.getRobotInfo().detail.nickName;
        }
        topStatusView = (TopStatusView_DV3SS) ui.getView().findViewById(AppResources.id.status);
        topStatusView.setOnClickListener(this);
        topStatusView.setDeebotStatus(deviceDisplayName);
        topStatusView.setCleanTypeMode("");
        topStatusView.setCleanTime("0min");
        topStatusView.setCleanArea(0);
    }

    /**
     * Reacts only to upstream messages where the old and new WaterInfo both have a non-null,
     * differing enable value. A new value of 0 shows nothing. A change from 0 to 1 shows the
     * rag-mode hint only when the user's "key_sp_water" preference is true. Any other change, such
     * as 2→1 or 1→2, shows the other toast.
     */
    protected void notifyWaterModeChanged(int msgType, String key, Object oldObj, Object newObj) {
        LanguageLoader languageLoader;

        if (newObj instanceof WaterInfo) {

           if (msgType == RobotMsgBean.UPSTREAM_DATA_ID) {
               WaterInfo newWaterInfo = (WaterInfo) newObj;
               WaterInfo oldWaterInfo = (WaterInfo) oldObj;
               if (!(oldWaterInfo == null || newWaterInfo == null || newWaterInfo.getEnable() == null || oldWaterInfo.getEnable() == null)) {
                   if (!newWaterInfo.getEnable().equals(oldWaterInfo.getEnable())) {
                       if (newWaterInfo.getEnable() != 0) {
                           if (newWaterInfo.getEnable() != 1 || oldWaterInfo.getEnable() != 0) {
                               languageLoader = MultiLangBuilder.getLoader();
                               ui.showToast(languageLoader.getString("lang_200325_143626_116Y"));
                           } else {
                               if (PrefUtil.getBoolean(ui.getContext(), robot.getRobotInfo().userId, "key_sp_water")) {
                                   languageLoader = MultiLangBuilder.getLoader();
                                   ui.showToast(languageLoader.getString("hint_changed_into_rag_mode"));

                               }
                           }
                       }
                   }
               }
           }
        }
    }

    /**
     * Draws only when both a Battery and a ChargeState are cached; otherwise the widget keeps its
     * last values. The low and charging flags are true only for the value 1, so null and 0 both
     * count as false.
     */
    protected void updateBattery() {
        if (TypeUtil.isSameClass(robot.getProtocol().get("CALCED_battery"), Battery.class.getName())) {
            Battery battery = (Battery) robot.getProtocol().get("CALCED_battery");
            if (TypeUtil.isSameClass(robot.getProtocol().get("CALCED_chargestate"), ChargeState.class.getName())) {
                ChargeState chargeState = (ChargeState) robot.getProtocol().get("CALCED_chargestate");
                if (state != null && "goCharging".equals(state.getCleanState())) {
                    state.setCleanState("goCharging");
                }

                topStatusView.setBatteryState(battery.getValue(), battery.getIsLow() != null && 1 == battery.getIsLow().intValue(), chargeState.getIsCharging() != null && chargeState.getIsCharging().intValue() == 1);
            }
        }
    }

    /**
     * Shows the icon (0, Android's View.VISIBLE) only when enable is 1. Otherwise it hides it (8,
     * View.GONE), including when enable is null. Nothing changes when no Block is cached.
     */
    protected void updateDisturbIcon() {
        if (TypeUtil.isSameClass(robot.getProtocol().get("CALCED_block"), Block.class.getName())) {
            Block block = (Block) robot.getProtocol().get("CALCED_block");
            topStatusView.setDisturbIconVisible(block.getEnable() != null && block.getEnable().intValue() == 1 ? 0 : 8);
        }
    }

    /**
     * Applies the same visibility rule as the disturb icon to the break-point entry.
     */
    protected void updateBreakPointIcon() {
        if (TypeUtil.isSameClass(robot.getProtocol().get("CALCED_breakpoint"), BreakPoint.class.getName())) {
            BreakPoint breakPoint = (BreakPoint) robot.getProtocol().get("CALCED_breakpoint");
            topStatusView.setBreakPointIconVisible(breakPoint.getEnable() != null && breakPoint.getEnable().intValue() == 1 ? 0 : 8);
        }
    }

    /**
     * Uses the same nickname-over-name rule as getDisplayName.
     */
    protected void updateNickName() {
        String deviceDisplayName = robot.getRobotInfo().name;

        if (!TextUtils.isEmpty(robot.getRobotInfo().detail.nickName)) {
            deviceDisplayName = robot.getRobotInfo().detail.nickName;
        }
        topStatusView.setDeebotStatus(deviceDisplayName);

    }

    /**
     * Shows the icon when at least one schedule has enable 1; the loop stops at the first enabled
     * one. An empty list, or one with none enabled, hides it.
     */
    protected void updateScheduleIcon() {
        if (TypeUtil.isInstanceOf(robot.getProtocol().get("CALCED_sched"), Sched.class)) {
            ArrayList<Sched> scheds = (ArrayList) robot.getProtocol().get("CALCED_sched");
            int visibility = 8;
            if (scheds != null && scheds.size() > 0) {
                Iterator it = scheds.iterator();
                while (it.hasNext()) {
                    if (((Sched) it.next()).getEnable().intValue() == 1) {
                        visibility = 0;
                        break;
                    }
                }
            }
            topStatusView.setSchduleIconVisible(visibility);
        }
    }

    /**
     * Skipped when the fixed-mode value is 1 and the view is in the fixed work state. Otherwise
     * the holder's clean state picks one of four displays. Idle shows the name. Clean shows the
     * cleaning label, or the pause label when the cached CleanInfo motion state is "pause".
     * GoCharging shows the charging label, animates it and redraws the battery. Any other state,
     * including null, shows the name with empty mode text. The first three also set the water-mode
     * text, using the new-model key for those models when water mode is on.
     */
    protected void updateCleanStatus() {
        if (state.getFixedMode() != 1 || ui.getWorkState() != ProtocolConstants.STATE_FIXED) {
            String key = "mopping_mode";
            if ("idle".equals(state.getCleanState())) {
                String str = "mopping_mode";
                topStatusView.setDeebotStatus(getDisplayName());
                if (isWaterModeEnabled()) {
                    if (isNewModel(deviceId)) {
                        str = "lang_210120_155055_qGIv";
                    }
                    // Here "mopping_mode" is itself a key resolved through the loader, unless it
                    // was replaced by the new-model key.
                    str = MultiLangBuilder.getLoader().getString(str);
                } else {
                    str = MultiLangBuilder.getLoader().getString("lang_200325_143613_T9Ac");
                }
                topStatusView.setCleanTypeMode(str);
                state.setCleanState("idle");
            } else if ("clean".equals(state.getCleanState())) {
                String typeText;
                topStatusView.setDeebotStatus(MultiLangBuilder.getLoader().getString("lang_200325_143615_5QA9"));
                if (TypeUtil.isSameClass(robot.getProtocol().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                    CleanInfo info = (CleanInfo) robot.getProtocol().get("CALCED_cleaninfo");
                    // A pause triggered by "workContinue" or "batteryLow" moves the holder to
                    // idle. This pass still draws the cleaning mode text; the idle display appears
                    // only when this method runs again.
                    if (!(info.getCleanState() == null || !"pause".equals(info.getCleanState().getMotionState()))) {
                        topStatusView.setDeebotStatus(MultiLangBuilder.getLoader().getString("current_state_pause"));
                        if ("workContinue".equals(info.getTrigger()) || "batteryLow".equals(info.getTrigger())) {
                            state.setCleanState("idle");
                        }
                    }
                }
                if (isWaterModeEnabled()) {
                    if (isNewModel(deviceId)) {
                        key = "lang_210120_155055_qGIv";
                    }
                    typeText = MultiLangBuilder.getLoader().getString(key);
                } else {
                    typeText = MultiLangBuilder.getLoader().getString("lang_200325_143613_T9Ac");
                }
                topStatusView.setCleanTypeMode(typeText);
            } else if ("goCharging".equals(state.getCleanState())) {
                topStatusView.setDeebotStatus(MultiLangBuilder.getLoader().getString("lang_200108_123406_OO71"));
                topStatusView.animateStatus(300);
                updateBattery();
                String typeText3;
                if (isWaterModeEnabled()) {
                    if (isNewModel(deviceId)) {
                        key = "lang_210120_155055_qGIv";
                    }
                    typeText3 = MultiLangBuilder.getLoader().getString(key);
                } else {
                    typeText3 = MultiLangBuilder.getLoader().getString("lang_200325_143613_T9Ac");
                }
                topStatusView.setCleanTypeMode(typeText3);
            } else {

                topStatusView.setDeebotStatus(getDisplayName());
                topStatusView.setCleanTypeMode("");
            }
        }

    }

    /**
     * Empty hook, called after water-info and clean-info swaps and by refreshAll.
     */
    protected void onCleanInfoUpdated() {

    }

    /**
     * The time is divided by 60 with integer division, so 150 becomes "2min" and 59 becomes
     * "0min". When no StatisticsData is cached, both fields go back to "0min" and 0.
     */
    protected void updateStatistics() {
        if (TypeUtil.isSameClass(robot.getProtocol().get("CALCED_stats"), StatisticsData.class.getName())) {
            StatisticsData statsData = (StatisticsData) robot.getProtocol().get("CALCED_stats");
            topStatusView.setCleanTime(String.valueOf(statsData.getTime().intValue() / 60) + "min");
            topStatusView.setCleanArea(statsData.getArea());
            return;
        }
        topStatusView.setCleanTime("0min");
        topStatusView.setCleanArea(0);
    }



    /**
     * Called by the robot for each data change. The lite state uses the reduced handler and every
     * other drawn state uses the full one. Both run on the main thread through postToUi, which is
     * why the parameters are captured as finals.
     */
    @Override
    public void onCommand(final int msgType, final String key, final Object old, final Object obj) {
        LogUtil.debug(TAG6, "onDataReceived key=" + key);
        // Updates are ignored in these work states
        if (ui.getWorkState() != ProtocolConstants.STATE_HIDDEN && ui.getWorkState() != ProtocolConstants.STATE_RELEASED && ui.getWorkState() != ProtocolConstants.STATE_FIXED) {
           if (ui.getWorkState() == ProtocolConstants.STATE_LITE) {
                postToUi(() -> handleDataSwapped(key, obj, msgType, old));
            } else {
                postToUi(() -> handleDataChanged(key, msgType, old, obj));
            }
        }
    }



    /**
     * Sets the mode text from the cached water info. Enable 1 gives the mopping text, with the
     * new-model key for those models; anything else, including null, gives the other text. Nothing
     * changes when no WaterInfo is cached.
     */
    protected void updateWaterModeText() {

        if (TypeUtil.isSameClass(robot.getProtocol().get("CALCED_waterinfo"), WaterInfo.class.getName())) {
            WaterInfo waterInfo = (WaterInfo) robot.getProtocol().get("CALCED_waterinfo");
            TopStatusView_DV3SS topStatusView_DV3SS;
            if (waterInfo != null) {
                if (waterInfo.getEnable() != null && waterInfo.getEnable() == 1) {
                    topStatusView_DV3SS = this.topStatusView;
                    String str = "mopping_mode";
                    topStatusView_DV3SS.setCleanTypeMode(isNewModel(deviceId) ? MultiLangBuilder.getLoader().getString("lang_210120_155055_qGIv") : MultiLangBuilder.getLoader().getString(str));
                } else {
                    this.topStatusView.setCleanTypeMode(MultiLangBuilder.getLoader().getString("lang_200325_143613_T9Ac"));
                }
                if (this.state.isWaterSupported() && this.ui.getWorkState() == ProtocolConstants.STATE_NORMAL && waterInfo.getEnable() != null) {
                    waterInfo.getEnable().intValue();
                }
            }
        }
    }

    /**
     * Stops receiving data while paused; onResume registers the listener again.
     */
    @Override
    public void onPause() {
        robot.removeListener(this);
    }



    /**
     * Both buttons first go through the view's startWithCallback, and their actions run only on
     * success. Back then calls stopAll. More cancels relocation and records a "ROBOT_MORE"
     * analytics event. Other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.id.top_status_back1) {
            ui.startWithCallback(new RobotViewInterface.SuccessCallback() {
                @Override
                public void onSuccess() {
                    TopViewPresenter.this.ui.stopAll();
                }
            });
        } else if (id == AppResources.id.top_status_more) {
            ui.startWithCallback(new RobotViewInterface.SuccessCallback() {
                @Override
                public void onSuccess() {
                    TopViewPresenter.this.ui.cancelRelocation();
                    AnalyticsManager.getInstance().track("ROBOT_MORE");
                }
            });
        }
    }

    /**
     * Redraws every widget straight from the cached entries, without postToUi. Like any Android
     * view update, it must therefore be called on the main thread.
     */
    @Override
    public void refreshAll() {
        updateStatistics();
        updateBreakPointIcon();
        updateBattery();
        updateDisturbIcon();
        updateCleanStatus();
        updateScheduleIcon();
        updateWaterModeText();
        onCleanInfoUpdated();

    }


    /**
     * Registers again after onPause; the constructor has already registered once.
     */
    @Override
    public void onResume() {
        robot.registerListener(this);
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }
}
