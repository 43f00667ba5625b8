/*
 * Keeps a top status bar in step with robot data: battery and charging, clean time and area, mop
 * mode, breakpoint, block and schedule icons, robot name and status text. The constructor
 * registers this presenter as a robot listener and builds the view, and destroy unregisters it.
 * onRobotEvent drops events in some view states, and otherwise posts a key-based handler through
 * postToUi. A smaller key set is used while the view is RESTRICTED. refresh2 redraws every part
 * from the data hub, and each update method reads the hub itself rather than the event's value.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.text.TextUtils;
import android.view.View;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotListener;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.obrinex.robot.view.TopStatusView;

import java.util.ArrayList;

public class TopViewPresenter extends BaseSubPresenter implements RobotListener, View.OnClickListener {
    private static final String TAG20 = "TopViewPresenter";
    protected TopStatusView topStatusView;

    public TopViewPresenter(Robot deviceBase, FrameworkPresenter mainPresenter, RobotUiView topViewEntity) {
        super(deviceBase, mainPresenter, topViewEntity);
        // This pairs with removeListener in destroy. initView must run before any update method,
        // because they all write to topStatusView.
        deviceBase.addListener(this);

        initView();
    }

    /**
     * The subset used while RESTRICTED: clean info here only refreshes the status text through
     * updateCleanStatus, without showing the bar or sending commands. Note the parameter order
     * (key, newObj, type, oldObj) differs from handleCalcedData.
     */
    private void handleCalcedDataInCleaning(String key, Object newObj, int type, Object oldObj) {
        if ("CALCED_battery".equals(key) || "CALCED_chargestate".equals(key)) {
            updateBattery();
        } else if ("CALCED_stats".equals(key)) {
            updateCleanStats();
            EcoLogger.debug(TAG20, "CALCED_KEY_STATS newObj=" + newObj);
        } else if ("CALCED_waterinfo".equals(key)) {
            updateCleanTypeMode();
            checkWaterModeChange(type,key,oldObj,newObj);
            updateCleanStatus();
        } else if ("CALCED_cleaninfo".equals(key)) {
            updateCleanStatus();
        }
    }
    /**
     * Keys not listed here are ignored.
     */
    private void handleCalcedData(String key, int type, Object oldObj, Object newObj){
        if ("CALCED_battery".equals(key) || "CALCED_chargestate".equals(key)) {
            updateBattery();
        } else if ("CALCED_stats".equals(key)) {
            updateCleanStats();
        } else if ("CALCED_waterinfo".equals(key)) {
            updateCleanTypeMode();
            checkWaterModeChange(type,key,oldObj,newObj);
            updateCleanStatus();
        } else if ("CALCED_breakpoint".equals(key)) {
            updateBreakPointIcon();
        } else if ("CALCED_block".equals(key)) {
            updateDisturbIcon();
        } else if ("NickName".equals(key)) {
            updateDeebotName();
        } else if ("CALCED_sched".equals(key)) {
            updateScheduleIcon();
        } else if ("CALCED_cleaninfo".equals(key)) {
            updateStatusText();
        }

    }

    protected void checkWaterModeChange(int type, String key, Object oldObj, Object newObj) {
        // The hint appears only for an upstream message where enable goes from 0 to 1. A null old
        // value or a null enable on either side shows nothing.
        if (newObj instanceof WaterInfo && type == RobotMsgBean.UPSTREAM_DATA_ID) {
            WaterInfo newWaterEntity = (WaterInfo) newObj;
            WaterInfo oldWaterEntity = (WaterInfo) oldObj;
            if (newWaterEntity.getEnable() != null && newWaterEntity.getEnable() == 1
                    && oldWaterEntity != null
                    && oldWaterEntity.getEnable() != null && oldWaterEntity.getEnable() == 0) {
                view.showMessage(MultiLangBuilder.getInstance().getString("hint_changed_into_rag_mode"));
            }
        }
    }

    protected void updateBattery() {
        // The level is drawn first. The charging status is only updated when a ChargeState is also
        // in the hub. For example, value 45, isLow 0 and isCharging 1 give updateBatteryStatus(45,
        // false, true).
        if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_battery"), Battery.class.getName())) {
            Battery battery = (Battery) robotManager.getDataHub().get("CALCED_battery");
            if (battery != null && battery.getValue() != null) {
                topStatusView.drawBatteryLevel(Integer.valueOf(battery.getValue()),1 == battery.getIsLow());
                if ((TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_chargestate"), ChargeState.class.getName()))) {
                    ChargeState chargeState = (ChargeState) robotManager.getDataHub().get("CALCED_chargestate");
                    // While the clean state is "goCharging", each battery update sends the
                    // "goCharging" command to the main presenter again.
                    if (mainPresenter != null && "goCharging".equals(mainPresenter.getCleanState3())) {
                        mainPresenter.sendCommand("goCharging");
                    }
                    topStatusView.updateBatteryStatus(Integer.valueOf(battery.getValue()),
                            1 == battery.getIsLow(),
                            1 == chargeState.getIsCharging());
                }

            }
        }
    }

    protected void updateDisturbIcon() {
        if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_block"), Block.class.getName())) {
            Block block = (Block) robotManager.getDataHub().get("CALCED_block");
            // The icon shows only when enable is exactly 1; null or 0 hides it with GONE.
            topStatusView.setDisturbIconVisible(block.getEnable() != null && block.getEnable() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    protected void updateBreakPointIcon() {
        if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_breakpoint"), BreakPoint.class.getName())) {
            BreakPoint breakPoint = (BreakPoint) robotManager.getDataHub().get("CALCED_breakpoint");
            topStatusView.setBreakPointIconVisible(breakPoint.getEnable() != null && breakPoint.getEnable() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    protected void updateDeebotName() {
        // A non-empty profile nickname takes precedence over the device name; initView uses the
        // same rule.
        String nickName = robotManager.getInfo().deviceName;
        if (!TextUtils.isEmpty(robotManager.getInfo().deviceProfile.nickName)) {
            nickName = robotManager.getInfo().deviceProfile.nickName;
        }
        topStatusView.setDeebotName(nickName);
    }

    protected void updateScheduleIcon() {
        if (TypeUtils.isListOf(robotManager.getDataHub().get("CALCED_sched"), Sched.class)) {
            ArrayList<Sched> list = (ArrayList<Sched>) robotManager.getDataHub().get("CALCED_sched");
            // This starts at GONE, so a null or empty list keeps the icon hidden.
            int resId = View.GONE;
            // the icon is shown as soon as one schedule is enabled
            if (list != null && list.size() > 0) {
                for (Sched sched : list) {
                    if (sched.getEnable() == 1) {
                        resId = View.VISIBLE;
                        break;
                    }
                }
            }
            topStatusView.setSchduleIconVisible(resId);
        }
    }

    protected void updateStatusText() {
        // Updates are skipped only when the main presenter's default mode is 1 and the view is
        // locked. The base getDefaultMode returns 2, so this needs an overriding presenter.
        if (mainPresenter.getDefaultMode() == 1 && view
                .getState() == RobotWorkState.MODE_LOCKED) {
            return;
        }

        // Idle restores the status area height, hides the mock status bar and sends "idle" to the
        // main presenter.
        if ("idle".equals(mainPresenter.getCleanState3())) {
            topStatusView.resetStatusContentHeight(true);
            topStatusView.setMockStatusBarVisible(View.GONE);
            mainPresenter.sendCommand("idle");
        } else if ("clean".equals(mainPresenter.getCleanState3())) {
            int waterMode = 0;
            topStatusView
                    .showStatusBarWithAnim(300);
            if ((TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_waterinfo"), WaterInfo.class
                    .getName()))) {
                WaterInfo gearEntity = (WaterInfo) robotManager.getDataHub().get("CALCED_waterinfo");
                if (gearEntity != null) {
                    // Mopping is assumed only when the water enable is exactly 1; a missing entry
                    // or null enable leaves 0.
                    waterMode = gearEntity.getEnable() != null && gearEntity.getEnable() == 1 ? 1 : 0;
                }
            }
            if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo) robotManager.getDataHub().get("CALCED_cleaninfo");
                // A paused robot shows the pause text. If the pause trigger is "workContinue" or
                // "batteryLow", "idle" is also sent; otherwise the text depends on the water mode.
                if (cleanInfo.getCleanState() != null && "pause".equals(cleanInfo.getCleanState().getMotionState())) {
                    topStatusView.setStatus(MultiLangBuilder.getInstance().getString("current_state_pause"));
                    if ("workContinue".equals(cleanInfo.getTrigger()) || "batteryLow".equals(cleanInfo.getTrigger())) {
                        mainPresenter.sendCommand("idle");
                    }
                } else {
                    if (waterMode != 0) {
                        topStatusView.setStatus(MultiLangBuilder.getInstance().getString("current_state_mopping"));
                    } else {
                        topStatusView.setStatus(MultiLangBuilder.getInstance().getString("current_state_cleaning"));
                    }
                }
            }
        } else if ("goCharging".equals(mainPresenter.getCleanState3())) {
            topStatusView.setStatus(MultiLangBuilder.getInstance().getString("current_state_go_charging"));
            topStatusView
                    .showStatusBarWithAnim(300);
            // Because the state is goCharging here, this battery refresh also resends the
            // "goCharging" command.
            updateBattery();
        }
    }

    /**
     * This matches the clean branch of updateStatusText, but it neither shows the status bar nor
     * sends commands, and it leaves other states untouched.
     */
    protected void updateCleanStatus() {
        if ("clean".equals(mainPresenter.getCleanState3())) {
            int waterMode = 0;
            if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo gearEntity = (WaterInfo) robotManager.getDataHub().get("CALCED_waterinfo");
                if (gearEntity != null) {
                    waterMode = gearEntity.getEnable() != null && gearEntity.getEnable() == 1 ? 1 : 0;
                }
            }
            if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo) robotManager.getDataHub().get("CALCED_cleaninfo");
                if (cleanInfo.getCleanState() != null && "pause".equals(cleanInfo.getCleanState().getMotionState())) {
                    topStatusView.setStatus(MultiLangBuilder.getInstance().getString("current_state_pause"));
                } else {
                    if (waterMode != 0) {
                        topStatusView.setStatus(MultiLangBuilder.getInstance().getString("current_state_mopping"));
                    } else {
                        topStatusView.setStatus(MultiLangBuilder.getInstance().getString("current_state_cleaning"));
                    }
                }
            }
        }
    }

    protected void updateCleanStats() {
        // With no StatisticsData in the hub the counters read 0min and 0. That covers the entry
        // removed in onCleanInfoChanged.
        if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_stats"), StatisticsData.class.getName())) {
            StatisticsData data = (StatisticsData) robotManager.getDataHub().get("CALCED_stats");
            // The stored time is divided by 60 before "min" is appended.
            topStatusView.setCleanTime(data.getTime() / 60 + "min");
            topStatusView.setCleanArea(data.getArea());
        } else {
            topStatusView.setCleanTime("0min");
            topStatusView.setCleanArea(0);
        }
    }

    protected void updateCleanTypeMode() {
        if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_waterinfo"), WaterInfo.class.getName())) {
            WaterInfo waterInfo = (WaterInfo) robotManager.getDataHub().get("CALCED_waterinfo");
            if (waterInfo != null) {
                // A disabled water mode uses INVISIBLE rather than GONE, so the mode indicator
                // keeps its layout space.
                topStatusView.setCleanTypeModeVisible(waterInfo.getEnable() != null && waterInfo.getEnable() == 1 ? View
                        .VISIBLE : View.INVISIBLE);
                // onMopModeEnabled fires only when the main presenter is busy, the view is in
                // DEFAULT and water is enabled. The base isBusy always returns false.
                if (mainPresenter.isBusy() && view.getState() == RobotWorkState.DEFAULT
                        && waterInfo.getEnable() != null && waterInfo.getEnable() == 1) {
                    view.onMopModeEnabled();
                }
            }
        }
    }

    @Override
    public void onRobotEvent(int type, String key, Object oldObj, Object newObj) {
        EcoLogger.debug(TAG20, "onDataReceived key=" + key);
        // Events in these states are dropped, not queued; refresh2 can redraw everything from the
        // hub later.
        if (view.getState() == RobotWorkState.INACTIVE || view.getState() == RobotWorkState.DETACHED || view.getState() == RobotWorkState.MODE_LOCKED) {
            return;
        }

        if (view.getState() == RobotWorkState.RESTRICTED) {
            postToUi(() -> {
                handleCalcedDataInCleaning(key, newObj, type, oldObj);
            });
            return;
        }

        postToUi(() -> {
            handleCalcedData(key, type, oldObj, newObj);
        });

    }

    @Override
    public void destroy() {

        robotManager.removeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_status_back) {
            // Neither button acts directly. Going back or opening more, with its report, happens
            // only when the view calls the stored onSuccess callback.
            view.setOnSuccessCallback(new RobotUiView.OnSuccessCallback() {
                @Override
                public void onSuccess() {
                    view.goBack();
                }
            });
        } else if (v.getId() == R.id.top_status_more) {
            view.setOnSuccessCallback(new RobotUiView.OnSuccessCallback() {
                @Override
                public void onSuccess() {
                    view.showMore();
                    //reporter to BigData
                    BigDataReporter.getInstance().reportEvent("ROBOT_MORE");
                }
            });
        }
    }

    @Override
    public void refresh2() {
        // This reads every value from the hub at once. updateBattery may resend "goCharging", and
        // updateStatusText may send commands as it does for events.
        updateCleanStats();
        updateBreakPointIcon();
        updateBattery();
        updateDisturbIcon();
        updateStatusText();
        updateDeebotName();
        updateScheduleIcon();
        updateCleanTypeMode();
    }

    protected void onCleanInfoChanged(String key, Object oldObj, Object newObj) {
        // Both values are cast to CleanInfo, so this applies only to the clean info key. When
        // cleaning starts from any other state, the stats entry is removed and the counters drop
        // to 0min and 0.
        if (oldObj != null && newObj != null && "CALCED_cleaninfo".equals(
                key)) {
            CleanInfo oldCleanInfo = (CleanInfo) oldObj;
            CleanInfo newCleanInfo = (CleanInfo) newObj;
            if ("clean".equals(newCleanInfo.getState())
                    && !"clean"
                    .equals(oldCleanInfo.getState())) {
                robotManager.getDataHub().remove("CALCED_stats");
                updateCleanStats();
            }
        }
    }

    public TopStatusView getStatusView() {
        return topStatusView;
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    protected void initView() {
        String nickName = robotManager.getInfo().deviceName;
        if (!TextUtils.isEmpty(robotManager.getInfo().deviceProfile.nickName)) {
            nickName = robotManager.getInfo().deviceProfile.nickName;
        }
        // The inflated view must contain R.id.status. Every update method writes to this
        // reference.
        topStatusView = view.getView().findViewById(R.id.status);
        topStatusView.setOnClickListener(this);
        topStatusView.setDeebotName(nickName);
        // These are the initial placeholders: idle text and zero counters until robot data
        // arrives.
        topStatusView.setStatus(MultiLangBuilder.getInstance().getString("controller_status_idle"));
        topStatusView.setCleanTime("0min");
        topStatusView.setCleanArea(0);
    }
}
