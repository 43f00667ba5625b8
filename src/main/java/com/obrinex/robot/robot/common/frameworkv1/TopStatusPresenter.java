/*
 * Keeps the top status bar in step with robot data: battery and charging, clean time and area,
 * robot name, schedule, disturb and breakpoint icons, water mode, and the status text. The
 * constructor registers with the RobotManager and binds the status view, and destroy unregisters.
 * Each robot event is posted to the main thread and routed by its key. Normal screens use the full
 * dispatcher, the lite screen uses a narrower one, and edit, settings and engineering screens
 * ignore events. Apart from the water-mode hint, the refresh methods reread current values from
 * the data store or robot info instead of using the event payload, so refreshAll can redraw
 * everything at once.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.text.TextUtils;
import android.view.View;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotmanager.RobotDataListener;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.obrinex.robot.view.TopStatusView;

import java.util.ArrayList;

import analytics.Analytics;

public class TopStatusPresenter extends BaseSubPresenter
        implements RobotDataListener, View.OnClickListener {
    private static final String TAG = "TopViewPresenter";
    /**
     * Found in initView under the status id; every refresh method draws into it.
     */
    protected TopStatusView statusView;

    @Override
    public String[] getListenerKeys() {

        return null;
    }

    public TopStatusPresenter(RobotManager robotManager, BaseRobotPresenter robotPresenter,
                             RobotFrameView viewHost) {
        super(robotManager, robotPresenter, viewHost);
        //add data listener
        robotManager.addListener(this);
        initView();
    }

    /**
     * Subset used on the lite screen. It ignores the breakpoint, block, name and schedule keys,
     * and for clean info it refreshes only the clean text, not the full status.
     */
    private void onCalcedDataDelayed(String key, Object newObj, int id, Object oldObj) {
        if ("CALCED_battery".equals(key)
                || "CALCED_chargestate".equals(key)) {
            refreshBattery();
        } else if ("CALCED_stats".equals(key)) {
            refreshCleanStats();
            LogUtil.Logger.d(TAG, "CALCED_KEY_STATS newObj=" + newObj);
        } else if ("CALCED_waterinfo".equals(key)) {
            refreshCleanMode();
            showWaterModeHint(id, key, oldObj, newObj);
            refreshCleanStatus();
        } else if ("CALCED_cleaninfo".equals(key)) {
            refreshCleanStatus();
        }
    }

    /**
     * Full dispatcher for normal screens; unknown keys are ignored. For clean info it calls
     * refreshStatus, which also changes the status bar and updates the presenter's robot status.
     */
    private void dispatchCalcedData(String key, int id, Object oldObj, Object newObj) {
        if ("CALCED_battery".equals(key)
                || "CALCED_chargestate".equals(key)) {
            refreshBattery();
        } else if ("CALCED_stats".equals(key)) {
            refreshCleanStats();
        } else if ("CALCED_waterinfo".equals(key)) {
            refreshCleanMode();
            showWaterModeHint(id, key, oldObj, newObj);
            refreshCleanStatus();
        } else if ("CALCED_breakpoint".equals(key)) {
            refreshBreakPointIcon();
        } else if ("CALCED_block".equals(key)) {
            refreshDisturbIcon();
        } else if ("NickName".equals(key)) {
            refreshRobotName();
        } else if ("CALCED_sched".equals(key)) {
            refreshScheduleIcon();
        } else if ("CALCED_cleaninfo".equals(key)) {
            refreshStatus();
        }
    }

    public TopStatusView getStatusView() {
        return statusView;
    }

    protected void initView() {
        // A non-empty nickname replaces the device name.
        String robotName = robotManager.getRobotInfo().deviceName;//get robotname
        if (!TextUtils.isEmpty(robotManager.getRobotInfo().device.nickName)) {
            robotName = robotManager.getRobotInfo().device.nickName;//nick name
        }
        statusView = this.viewHost.getView().findViewById(AppResources.id.status);
        statusView.setOnClickListener(this);
        statusView.setDeebotName(robotName);
        // The view starts with idle text, zero time and zero area until the first refresh.
        statusView.setStatus(MultiLangBuilder.getLoader().getString("controller_status_idle"));
        statusView.setCleanTime("0min");
        statusView.setCleanArea(0);
    }

    /**
     * Shows the hint only for upstream data, and only on an enable transition from 0 to 1. A null
     * enable on either side suppresses it, as does a null oldObj. A non-null oldObj is cast
     * without a check, so it must be a WaterInfo whenever newObj is.
     */
    protected void showWaterModeHint(int type, String key, Object oldObj, Object newObj) {
        if (newObj instanceof WaterInfo && type == RobotMsgBean.UPSTREAM_DATA_ID) {
            WaterInfo curData = (WaterInfo) newObj;
            WaterInfo oldData = (WaterInfo) oldObj;
            if (curData.getEnable() != null && curData.getEnable() == 1
                    && oldData != null && oldData.getEnable() != null && oldData.getEnable() == 0) {
                viewHost.showMessage(MultiLangBuilder.getLoader().getString("hint_changed_into_rag_mode"));
            }
        }
    }

    protected void refreshBattery() {
        // Nothing is drawn unless a Battery with a non-null value is stored.
        if (TypeChecks.isClassNamed(robotManager.getDataStore().get("CALCED_battery"), Battery.class.getName())) {
            Battery bt = (Battery) robotManager.getDataStore().get("CALCED_battery");
            if (bt != null && bt.getValue() != null) {
                statusView.drawBatteryLevel(Integer.valueOf(bt.getValue()).intValue(), false);
                // The charging and low flags also need a stored ChargeState; for both flags a
                // value of 1 means true. While the clean state is goCharging, the presenter's
                // robot status is set to goCharging before the battery is updated.
                if (TypeChecks.isClassNamed(robotManager.getDataStore().get("CALCED_chargestate"), ChargeState.class.getName())) {
                    ChargeState chargeState = (ChargeState) robotManager.getDataStore().get("CALCED_chargestate");
                    if (presenter!=null&&"goCharging".equals(presenter.getCleanStateName())){
                        presenter.setRobotStatus("goCharging");
                    }
                    statusView.updateBattery(Integer.valueOf(bt.getValue()).intValue(), 1 == chargeState.getIsCharging(), 1 == bt.getIsLow());
                }
            }
        }
    }

    protected void refreshDisturbIcon() {
        if (TypeChecks.isClassNamed(robotManager.getDataStore().get("CALCED_block"), Block.class.getName())) {
            Block block = (Block) robotManager.getDataStore().get("CALCED_block");
            // The icon is visible only when enable equals 1; null or any other value hides it.
            statusView.setDisturbIconVisible((block.getEnable() != null && block.getEnable() == 1) ? View.VISIBLE:View.GONE);
        }
    }

    protected void refreshBreakPointIcon() {
        if (TypeChecks.isClassNamed(robotManager.getDataStore().get("CALCED_breakpoint"), BreakPoint.class.getName())) {
            BreakPoint breakPoint = (BreakPoint) robotManager.getDataStore().get("CALCED_breakpoint");
            statusView.setBreakPointIconVisible((breakPoint.getEnable() != null && breakPoint.getEnable() == 1) ? View.VISIBLE:View.GONE);
        }
    }

    protected void refreshRobotName() {
        // check devices info update UI
        String robotName = robotManager.getRobotInfo().deviceName;
        if (!TextUtils.isEmpty(robotManager.getRobotInfo().device.nickName)) {
            robotName = robotManager.getRobotInfo().device.nickName;
        }
        statusView.setDeebotName(robotName);
    }

    protected void refreshScheduleIcon() {
        // isListOf confirms the stored object is a list of Sched before the unchecked cast.
        if (TypeChecks.isListOf(robotManager.getDataStore().get("CALCED_sched"), Sched.class)) {
            ArrayList<Sched> allSched = (ArrayList<Sched>) robotManager.getDataStore().get("CALCED_sched");
            int scheduleEnable = View.GONE;
            // The icon is shown when any schedule has enable 1; an empty or null list leaves it
            // hidden.
            if (allSched != null && allSched.size() > 0) {
                for (Sched sched : allSched) {
                    if (sched.getEnable() == 1) {
                        scheduleEnable = View.VISIBLE;
                        break;
                    }
                }
            }
            statusView.setSchduleIconVisible(scheduleEnable);
        }
    }

    protected void refreshStatus() {
        // It returns early only when the default mode is 1 and the host is in engineering mode.
        // With the base default of 2, it never returns early.
        if (presenter.getDefaultMode() == 1
                && viewHost.getCleanMode() == RobotState2.ENGINEERING) {
            //engineering model don't refresh
            return;
        }
        // Idle collapses the status content and hides the mock status bar, then reports idle to
        // the presenter.
        if ("idle".equals(presenter.getCleanStateName())) {
            statusView.setStatus(MultiLangBuilder.getLoader().getString("controller_status_idle"));
            statusView.resetStatusContentHeight(true);
            statusView.setMockStatusBarVisible(View.GONE);
            presenter.setRobotStatus("idle");
        } else if ("clean".equals(presenter.getCleanStateName())) {
            statusView.showStatusBarWithAnim(300);
            // Mop mode means a stored WaterInfo with enable 1; its only effect is to change the
            // cleaning text to mopping.
            boolean isMopMode = false;
            if (TypeChecks.isClassNamed(robotManager.getDataStore().get("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) robotManager.getDataStore().get("CALCED_waterinfo");
                if (waterInfo != null) {
                    if (waterInfo.getEnable() != null && waterInfo.getEnable() == 1) {
                        isMopMode = true;
                    }
                }
            }
            if (TypeChecks.isClassNamed(robotManager.getDataStore().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo) robotManager.getDataStore().get("CALCED_cleaninfo");
                // Pause text takes precedence over cleaning text. A pause triggered by
                // "workContinue" or "batteryLow" reports idle to the presenter; other pauses leave
                // its robot status as it is.
                if (cleanInfo.getCleanState() != null
                        && "pause".equals(cleanInfo.getCleanState().getMotionState())) {
                    statusView.setStatus(MultiLangBuilder.getLoader().getString("current_state_pause"));
                    if ("workContinue".equals(cleanInfo.getTrigger()) || "batteryLow".equals(cleanInfo.getTrigger())) {
                        presenter.setRobotStatus("idle");
                    }
                } else {
                    if (isMopMode) {
                        statusView.setStatus(MultiLangBuilder.getLoader().getString("current_state_mopping"));
                    } else {
                        statusView.setStatus(MultiLangBuilder.getLoader().getString("current_state_cleaning"));
                    }
                }
            }
        } else if ("goCharging".equals(presenter.getCleanStateName())) {
            // Going to charge also refreshes the battery, which reports goCharging to the
            // presenter again when a ChargeState is stored.
            statusView.setStatus(MultiLangBuilder.getLoader().getString("current_state_go_charging"));
            statusView.showStatusBarWithAnim(300);
            refreshBattery();
        }
    }

    /**
     * Same text rules as the clean branch of refreshStatus, but with no animation and no presenter
     * update; other states leave the text unchanged.
     */
    protected void refreshCleanStatus() {
        if ("clean".equals(presenter.getCleanStateName())) {
            boolean isMopMode = false;
            if (TypeChecks.isClassNamed(robotManager.getDataStore().get("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) robotManager.getDataStore().get("CALCED_waterinfo");
                if (waterInfo != null) {
                    if (waterInfo.getEnable() != null && waterInfo.getEnable() == 1) {
                        isMopMode = true;
                    }
                }
            }
            if (TypeChecks.isClassNamed(robotManager.getDataStore().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo) robotManager.getDataStore().get("CALCED_cleaninfo");
                if (cleanInfo.getCleanState() != null
                        && "pause".equals(cleanInfo.getCleanState().getMotionState())) {
                    statusView.setStatus(MultiLangBuilder.getLoader().getString("current_state_pause"));
                } else {
                    if (isMopMode) {
                        statusView.setStatus(MultiLangBuilder.getLoader().getString("current_state_mopping"));
                    } else {
                        statusView.setStatus(MultiLangBuilder.getLoader().getString("current_state_cleaning"));
                    }
                }
            }
        }
    }

    protected void refreshCleanStats() {
        if (TypeChecks.isClassNamed(robotManager.getDataStore().get("CALCED_stats"), StatisticsData.class.getName())) {
            StatisticsData sd = (StatisticsData) robotManager.getDataStore().get("CALCED_stats");
            // The stored time is divided by 60 and shown with "min" appended. When no stats are
            // stored, time and area reset to zero.
            statusView.setCleanTime(new StringBuilder()
                    .append(String.valueOf(sd.getTime() / 60)).append("min").toString());
            statusView.setCleanArea(sd.getArea());
        } else {
            statusView.setCleanTime("0min");
            statusView.setCleanArea(0);
        }
    }

    protected void refreshCleanMode() {
        if (TypeChecks.isClassNamed(robotManager.getDataStore().get("CALCED_waterinfo"), WaterInfo.class.getName())) {
            WaterInfo waterInfo = (WaterInfo) robotManager.getDataStore().get("CALCED_waterinfo");
            if (waterInfo != null) {
                // INVISIBLE rather than GONE keeps the mode indicator's space in the layout.
                statusView.setCleanTypeModeVisible((waterInfo.getEnable() != null && waterInfo.getEnable() == 1) ? View.VISIBLE:View.INVISIBLE);
                // The dialog opens only when the presenter allows pausing, the host is in normal
                // mode and water mode is on. With the base isPauseAllowed returning false, it
                // never opens.
                boolean isAllowedToPause = presenter.isPauseAllowed();
                if (isAllowedToPause && (viewHost.getCleanMode() == RobotState2.NORMAL) && waterInfo.getEnable() != null && waterInfo.getEnable() == 1) {
                    viewHost.showDialog();
                }
            }
        }
    }

    //receive sensor data refresh view
    @Override
    public void onRobotEvent(int type, final String key, final Object oldObj, final Object newObj) {
        LogUtil.Logger.d(TAG, "onDataReceived key=" + key);
        // Events on these screens are dropped, not queued. Nothing here replays them, so the view
        // catches up only on the next event or on refreshAll.
        if (viewHost.getCleanMode() == RobotState2.EDIT
                || viewHost.getCleanMode() == RobotState2.SETTINGS
                || viewHost.getCleanMode() == RobotState2.ENGINEERING) {
            // no refresh in these modes
        } else if (viewHost.getCleanMode() == RobotState2.LITE) {
            // The lambda captures the event values; the refresh itself rereads the store when it
            // runs.
            postToUi(() -> onCalcedDataDelayed(key, newObj, type, oldObj));
        } else {
            postToUi(() -> dispatchCalcedData(key, type, oldObj, newObj));
        }
    }

    @Override
    public void destroy() {
        // This only unregisters; the status view keeps this object as its click listener.
        robotManager.removeListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.top_status_back) {
            // Neither action runs directly. Each is wrapped in a SuccessCallback handed to the
            // host, so the more button's analytics event is tracked only inside that callback.
            viewHost.runOnSuccess(new RobotFrameView.SuccessCallback() {
                @Override
                public void onSuccess() {
                    viewHost.showRecharge();
                }
            });
        } else if (id == AppResources.id.top_status_more) {
            viewHost.runOnSuccess(new RobotFrameView.SuccessCallback() {
                @Override
                public void onSuccess() {
                    viewHost.showMapHint();
                    Analytics.getInstance().trackEvent("ROBOT_MORE");
                }
            });
        }
    }

    @Override
    public void refreshAll() {
        // Redraws every indicator from current data. refreshStatus runs before refreshCleanMode,
        // so any dialog from refreshCleanMode opens after the status text is set.
        refreshCleanStats();
        refreshBreakPointIcon();
        refreshBattery();
        refreshDisturbIcon();
        refreshStatus();
        refreshRobotName();
        refreshScheduleIcon();
        refreshCleanMode();
    }

    /**
     * Acts only on clean info where both values are non-null, and only on the transition into
     * "clean". The stored stats are removed, so refreshCleanStats shows 0min and area 0 for the
     * new run.
     */
    protected void onCleanInfoChanged(String key, Object oldObj, Object newObj) {
        if (oldObj != null && newObj != null) {
            if ("CALCED_cleaninfo".equals(key)) {
                if ("clean".equals(((CleanInfo) newObj).getState()) && !"clean".equals(((CleanInfo) oldObj).getState())) {
                    robotManager.getDataStore().remove("CALCED_stats");
                    refreshCleanStats();
                }
            }
        }
    }
}
