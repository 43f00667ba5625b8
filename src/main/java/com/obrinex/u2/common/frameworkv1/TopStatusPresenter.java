/*
 * Keeps the top status bar of the robot control screen in step with cached robot data. Data-change
 * callbacks arrive through onCommand, which drops them unless the view is started or paused and
 * passes them to postToUi. Each key then selects an update method that reads the current value
 * back from protocol.getProtocol().getData and pushes it into the TopStatusView that initView
 * finds. Most update methods check the cached value's type first and leave the widget untouched
 * when it does not match. Some updates also send commands such as idle or goCharging back to the
 * controlling presenter, so a UI refresh can lead to further handling.
 */
package com.obrinex.u2.common.frameworkv1;

import android.text.TextUtils;
import android.view.View;

import analytics.Analytics;
import app.device.RobotDevice;
import logging.Logger;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.AppResources;
import com.obrinex.u2.robotdata.ecoprotocol.data.Block;
import com.obrinex.u2.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sched;
import com.obrinex.u2.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.u2.robotmanager.RobotMsgBean;
import com.obrinex.u2.util.TypeUtil;
import com.obrinex.u2.view.TopStatusView;

import java.util.ArrayList;

public class TopStatusPresenter extends BasePresenter implements DataListener, View.OnClickListener {

    private static final String TAG = "TopViewPresenter";
    /**
     * Assigned in initView, which the constructor calls, and every update method dereferences it
     * without a null check.
     */
    protected TopStatusView statusView;
    /**
     * Set only when the view implements ViewLifecycle and null otherwise, which updateWaterMode
     * checks before using it.
     */
    protected ViewLifecycle listener;

    public TopStatusPresenter(RobotDevice protocol, ControllerBase presenter, RobotCommandView view) {
        super(protocol, presenter, view);
        protocol.registerListener(this);
        if (view instanceof ViewLifecycle) {
            listener = (ViewLifecycle) view;
        }
        initView();
    }

    @Override
    public String[] getListenerKeys() {

        return null;
    }

    /**
     * Reduced handler used while the view is paused. It refreshes battery, stats and water mode,
     * and for cleaninfo it only rewrites the status text. Icons, name, schedule and the
     * command-sending updateStatusFromAction are left to the full handler. Its parameter order
     * (key, newObj, data_id, oldObj) differs from onCalcedData.
     */
    private void onCalcedDataPaused(String key, Object newObj, int data_id, Object oldObj) {
        if ("CALCED_battery".equals(key) || "CALCED_chargestate".equals(key)) {
            updateBattery();
        } else if ("CALCED_stats".equals(key)) {
            updateCleanStats();
            Logger.log(TAG, "CALCED_KEY_STATS newObj=" + newObj);
        } else if ("CALCED_waterinfo".equals(key)) {
            updateWaterMode();
            showWaterModeHint(data_id, key, oldObj, newObj);
            refreshCleanStatusText();
        } else if ("CALCED_cleaninfo".equals(key)) {
            refreshCleanStatusText();
        }
    }

    /**
     * Full dispatch for the other live states: each key maps to one refresh, except waterinfo,
     * which may also show the mop hint and rewrites the status text. Unlisted keys are ignored.
     */
    private void onCalcedData(String key, int data_id, Object oldObj, Object newObj) {
        if ("CALCED_battery".equals(key) || "CALCED_chargestate".equals(key)) {
            updateBattery();
        } else if ("CALCED_stats".equals(key)) {
            updateCleanStats();
        } else if ("CALCED_waterinfo".equals(key)) {
            updateWaterMode();
            showWaterModeHint(data_id, key, oldObj, newObj);
            refreshCleanStatusText();
        } else if ("CALCED_breakpoint".equals(key)) {
            updateBreakPointIcon();
        } else if ("CALCED_block".equals(key)) {
            updateDisturbIcon();
        } else if ("NickName".equals(key)) {
            updateDeebotName();
        } else if ("CALCED_sched".equals(key)) {
            updateScheduleIcon();
        } else if ("CALCED_cleaninfo".equals(key)) {
            updateStatusFromAction();
        }
    }

    /**
     * Prefers the IoT nickname when it is non-empty and falls back to the model's device name, the
     * same rule initView uses for the first display.
     */
    protected void updateDeebotName() {
        String deebotName = protocol.getRobotModel().getDeviceName();
        if (!TextUtils.isEmpty(protocol.getRobotModel().iotDeviceInfo.nickName)) {
            deebotName = protocol.getRobotModel().iotDeviceInfo.nickName;
        }
        statusView.setDeebotName(deebotName);
    }

    protected void updateScheduleIcon() {

        // If the cached value is not a list of Sched, the icon keeps its current visibility.
        if (TypeUtil.isListOf(protocol.getProtocol().getData("CALCED_sched"), Sched.class)) {
            ArrayList<Sched> scheds = (ArrayList<Sched>) protocol.getProtocol().getData("CALCED_sched");
            // The icon shows when at least one schedule has enable 1. A null or empty list, or all
            // schedules disabled, hides it with GONE.
            int visible = View.GONE;
            if (scheds != null && scheds.size() > 0) {
                for (Sched sched : scheds) {
                    if (sched.getEnable() == 1) {
                        visible = View.VISIBLE;
                        break;
                    }
                }
            }
            statusView.setSchduleIconVisible(visible);
        }
    }

    /**
     * Turns the presenter's clean state into status text, animation and commands; states other
     * than idle, clean and goCharging change nothing.
     */
    protected void updateStatusFromAction() {
        // Skipped entirely when the presenter's default layer is 1 and the view reports STOPPED.
        if (presenter.getDefaultLayer() == 1 &&
                view.getRobotState() == ControllerState.STOPPED) {
            return;
        }
        if ("idle".equals(presenter.getCleanState())) {
            statusView.setIdleState(true);
            statusView.setMockStatusBarVisible(View.GONE);
            // The idle state is passed on to the presenter after the bar is reset.
            presenter.handleCommand("idle");
        } else if ("clean".equals(presenter.getCleanState())) {
            statusView.startStatusAnimation(300);
            // enable becomes true only when cached water info has enable exactly 1, which selects
            // the mopping text over the cleaning text.
            boolean enable = false;
            if (TypeUtil.isInstanceOf
                    (protocol.getProtocol().getData("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) protocol.getProtocol().getData("CALCED_waterinfo");
                if (waterInfo != null) {
                    if (waterInfo.getEnable() != null && waterInfo.getEnable() == 1) {
                        enable = true;
                    }
                }
            }
            if (TypeUtil.isInstanceOf
                    (protocol.getProtocol().getData("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo) protocol.getProtocol().getData("CALCED_cleaninfo");
                // A pause motion state overrides the mopping and cleaning text; a null clean state
                // counts as not paused.
                if (cleanInfo.getCleanState() != null && "pause".equals(cleanInfo.getCleanState().getMotionState())) {
                    statusView.setStatus(MultiLangBuilder.getLoader().getString("current_state_pause"));
                    // When the pause was triggered by workContinue or batteryLow, the presenter is
                    // also sent idle.
                    if ("workContinue".equals(cleanInfo.getTrigger())||"batteryLow".equals(cleanInfo.getTrigger())) {
                        presenter.handleCommand("idle");
                    }
                } else {
                    statusView.setStatus(enable ? MultiLangBuilder.getLoader().getString("current_state_mopping") :
                            MultiLangBuilder.getLoader().getString("current_state_cleaning"));
                }
            }
        } else if ("goCharging".equals(presenter.getCleanState())) {
            statusView.setStatus(MultiLangBuilder.getLoader().getString("current_state_go_charging"));
            statusView.startStatusAnimation(300);
            // updateBattery can in turn send goCharging to the presenter once a charge state is
            // cached.
            updateBattery();
        }

    }

    /**
     * Rewrites only the status text, and only in the clean state. It follows the same pause and
     * mopping rules as updateStatusFromAction but starts no animation and sends no commands. Other
     * states leave the text as it is.
     */
    protected void refreshCleanStatusText() {
        if ("clean".equals(presenter.getCleanState())) {
            boolean enable = false;
            if (TypeUtil.isInstanceOf
                    (protocol.getProtocol().getData("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) protocol.getProtocol().getData("CALCED_waterinfo");
                if (waterInfo != null) {
                    if (waterInfo.getEnable() != null && waterInfo.getEnable() == 1) {
                        enable = true;
                    }
                }
            }

            if (TypeUtil.isInstanceOf
                    (protocol.getProtocol().getData("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo) protocol.getProtocol().getData("CALCED_cleaninfo");
                if (cleanInfo.getCleanState() == null || !"pause".equals(cleanInfo.getCleanState().getMotionState())) {
                    statusView.setStatus(enable ? MultiLangBuilder.getLoader().getString("current_state_mopping") :
                            MultiLangBuilder.getLoader().getString("current_state_cleaning"));
                } else {
                    statusView.setStatus(MultiLangBuilder.getLoader().getString("current_state_pause"));
                }
            }
        }
    }

    protected void updateCleanStats() {

        if (TypeUtil.isInstanceOf(protocol.getProtocol().getData("CALCED_stats"), StatisticsData.class.getName())) {
            StatisticsData statisticsData = (StatisticsData)
                    protocol.getProtocol().getData("CALCED_stats");
            // The time is divided by 60 before the min suffix is appended.
            statusView.setCleanTime(statisticsData.getTime() / 60 + "min");
            statusView.setCleanArea(statisticsData.getArea());
        } else {
            // Without matching stats, the bar shows zero time and area instead of keeping old
            // values.
            statusView.setCleanTime(0 + "min");
            statusView.setCleanArea(0);
        }
    }

    protected void updateWaterMode() {
        if (TypeUtil.isInstanceOf(protocol.getProtocol().getData("CALCED_waterinfo"), WaterInfo.class.getName())) {
            WaterInfo waterInfo = (WaterInfo) protocol.getProtocol().getData("CALCED_waterinfo");
            if (waterInfo != null) {
                // INVISIBLE rather than GONE keeps the mode indicator's space in the layout when
                // water is off.
                statusView.setCleanTypeModeVisible(waterInfo.getEnable() != null && waterInfo.getEnable() == 1 ? View.VISIBLE : View.INVISIBLE);
                // onResume2 is called only when all of these hold: the presenter is busy, the view
                // is RESUMED, water enable is 1 and a ViewLifecycle listener exists.
                if (this.presenter.isBusy() && this.view.getRobotState() == ControllerState.RESUMED && waterInfo.getEnable() != null && waterInfo.getEnable() == 1 && this.listener != null) {
                    this.listener.onResume2();
                }
            }
        }
    }

    @Override
    public void onCommand(int data_id, String key, Object oldObj, Object newObj) {
        Logger.log(TAG, "onDataReceived key=" + key);
        // Callbacks are dropped while the view is CREATED, DESTROYED or STOPPED. PAUSED gets the
        // reduced handler and any other state gets the full one.
        if (this.view.getRobotState() != ControllerState.CREATED && this.view.getRobotState() != ControllerState.DESTROYED && this.view.getRobotState() != ControllerState.STOPPED) {
            if (this.view.getRobotState() == ControllerState.PAUSED) {
                // Both paths are handed to postToUi instead of updating the view inline in the
                // data callback.
                postToUi(()->onCalcedDataPaused(key, newObj, data_id, oldObj));
            } else {
                postToUi(()->onCalcedData(key, data_id, oldObj, newObj));
            }
        }
    }

    @Override
    public void start() {
        protocol.unregisterListener(this);
    }

    @Override
    public void stop() {
        // Refreshes every bar element from cached data in this order; updateStatusFromAction here
        // may send idle or goCharging to the presenter.
        updateCleanStats();
        updateBreakPointIcon();
        updateBattery();
        updateDisturbIcon();
        updateStatusFromAction();
        updateDeebotName();
        updateScheduleIcon();
        updateWaterMode();
    }

    @Override
    public void onClick(View view) {
        // Neither button acts at once: each registers a success callback on the view, and its
        // action runs only when that callback fires.
        int id = view.getId();
        if (id == AppResources.id.top_status_back) {
            this.view.addOnSuccessCallback(new RobotCommandView.OnSuccessCallback() {
                @Override
                public void onSuccess() {
                    TopStatusPresenter.this.view.returnToCharge();
                }
            });
        } else if (id == AppResources.id.top_status_more) {
            this.view.addOnSuccessCallback(new RobotCommandView.OnSuccessCallback() {
                @Override
                public void onSuccess() {
                    TopStatusPresenter.this.view.cancelRelocation();
                    // The analytics event is inside the callback, so it is tracked only when the
                    // callback runs.
                    Analytics.getInstance().trackEvent("ROBOT_MORE");
                }
            });
        }
    }


    /**
     * Once the key matches, both objects are cast to CleanInfo, so any other type stored under
     * that key throws ClassCastException.
     */
    protected void onCleanInfoChanged(String key, Object oldObj, Object newObj) {
        if (oldObj != null && newObj != null && "CALCED_cleaninfo".equals(key)) {
            CleanInfo cleanInfo = (CleanInfo) oldObj;
            // Fires only on a transition where newObj's state is "clean" and oldObj's is not, not on
            // every cleaninfo update. The stats key is invalidated before the refresh reads it.
            if ("clean".equals(((CleanInfo) newObj).getState()) && !"clean".equals(cleanInfo.getState())) {
                this.protocol.getProtocol().invalidate("CALCED_stats");
                updateCleanStats();
            }
        }
    }

    public TopStatusView getStatusView() {
        return this.statusView;
    }

    /**
     * Must run before any update method, because it is the only place statusView is assigned. It
     * looks the bar up by id in the hosting view and resets it to idle text, 0min and zero area.
     */
    protected void initView() {
        String deebotName = this.protocol.getRobotModel().getDeviceName();
        if (!TextUtils.isEmpty(this.protocol.getRobotModel().iotDeviceInfo.nickName)) {
            deebotName = this.protocol.getRobotModel().iotDeviceInfo.nickName;
        }
        this.statusView = this.view.getView().findViewById(AppResources.id.status);
        // This presenter receives the bar's clicks, which onClick sorts by view id.
        this.statusView.setOnClickListener(this);
        this.statusView.setDeebotName(deebotName);
        this.statusView.setStatus(MultiLangBuilder.getLoader().getString("controller_status_idle"));
        this.statusView.setCleanTime(0 + "min");
        this.statusView.setCleanArea(0);
    }

    protected void showWaterModeHint(int data_id, String key, Object oldObj, Object newObj) {
        // Only upstream messages whose newObj is a WaterInfo can raise the hint.
        if ((newObj instanceof WaterInfo) && data_id == RobotMsgBean.UPSTREAM_DATA_ID) {
            WaterInfo newWaterInfo = (WaterInfo) newObj;
            // oldObj is cast without a type check, so only newObj is known to be a WaterInfo here;
            // a null oldObj is allowed.
            WaterInfo oldWaterInfo = (WaterInfo) oldObj;
            // The toast shows when newObj has enable 1 and oldObj is either null or has enable 0. A
            // null enable on either side, or enable 1 on both, returns silently.
            if ((newWaterInfo == null || newWaterInfo.getEnable() == null || newWaterInfo.getEnable() != 1 || oldWaterInfo == null || oldWaterInfo.getEnable() == null || oldWaterInfo.getEnable() != 0) && (oldWaterInfo != null || newWaterInfo == null || newWaterInfo.getEnable() == null || newWaterInfo.getEnable() != 1)) {
                return;
            }
            this.view.showToast(MultiLangBuilder.getLoader().getString("hint_changed_into_rag_mode"));
        }
    }

    /**
     * Returns without touching the bar when the battery or its value is null.
     */
    protected void updateBattery() {
        if (TypeUtil.isInstanceOf(this.protocol.getProtocol().getData("CALCED_battery"), Battery.class.getName())) {
            Battery battery = (Battery) this.protocol.getProtocol().getData("CALCED_battery");
            if (battery == null || battery.getValue() == null) {
                return;
            }
            // getIsLow equal to 1 marks the level as low.
            this.statusView.setBatteryLevel(Integer.valueOf(battery.getValue()), 1 == battery.getIsLow());
            if (TypeUtil.isInstanceOf(this.protocol.getProtocol().getData("CALCED_chargestate"), ChargeState.class.getName())) {
                ChargeState chargeState = (ChargeState) this.protocol.getProtocol().getData("CALCED_chargestate");
                // While the presenter is in goCharging, each battery or charge-state refresh sends
                // goCharging to it again.
                if (this.presenter != null && "goCharging".equals(this.presenter.getCleanState())) {
                    this.presenter.handleCommand("goCharging");
                }
                // Charging shows only when getIsCharging is exactly 1. Without a cached charge
                // state, only the level is set.
                this.statusView.setBatteryStatus(Integer.valueOf(battery.getValue()), 1 == battery.getIsLow(), chargeState.getIsCharging() == 1);
            }
        }
    }

    protected void updateDisturbIcon() {
        if (TypeUtil.isInstanceOf(this.protocol.getProtocol().getData("CALCED_block"), Block.class.getName())) {
            Block block = (Block) this.protocol.getProtocol().getData("CALCED_block");
            // Enable 1 shows the icon and anything else, including null, hides it with GONE; a
            // mismatched cached type leaves the icon unchanged.
            this.statusView.setDisturbIconVisible(block.getEnable() != null && block.getEnable() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    protected void updateBreakPointIcon() {
        if (TypeUtil.isInstanceOf(this.protocol.getProtocol().getData("CALCED_breakpoint"), BreakPoint.class.getName())) {
            BreakPoint breakPoint = (BreakPoint) this.protocol.getProtocol().getData("CALCED_breakpoint");
            // Same rule as the disturb icon, applied to the breakpoint flag.
            this.statusView.setBreakPointIconVisible(breakPoint.getEnable() != null && breakPoint.getEnable() == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
