/*
 * Turns robot events for one device into RobotListener callbacks and sends clean and charge
 * commands to it. The constructor gets the robot from DeviceFactory and registers both itself and
 * a TaskQueue as listeners on it. A command goes out only while ready is true; sending stores the
 * returned msgId and clears ready, and the matching "key_msg" reply restores ready whatever the
 * outcome. Every event also passes through handleReport, which dispatches on its key to listener
 * callbacks or to abstract hooks that subclasses implement. setupCommandQueue queues the first
 * status queries and then hands the queue to the subclass.
 */
package com.obrinex.robot.robot.common.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;
import com.obrinex.robot.robot.module.viewmodel.robot.WorkAction;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.DelayedTask;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.obrinex.robot.robotmanager.TaskQueue;
import com.elnolor.lib_iot_client.robot.ChargeGoingReason;
import com.elnolor.lib_iot_client.robot.ChargeSt;
import com.elnolor.lib_iot_client.robot.ChargeState;
import com.elnolor.lib_iot_client.robot.CleanAction;
import com.elnolor.lib_iot_client.robot.CleanSpeed;
import com.elnolor.lib_iot_client.robot.CleanState;
import com.elnolor.lib_iot_client.robot.CleanStatistics;
import com.elnolor.lib_iot_client.robot.CleanType;
import com.elnolor.lib_iot_client.robot.ComponentType;
import com.elnolor.lib_iot_client.robot.DeviceErr;
import com.elnolor.lib_iot_client.robot.EventType;
import com.elnolor.lib_iot_client.robot.PowerOffReason;
import com.elnolor.lib_iot_client.robot.Schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public abstract class RobotViewModel implements RobotPresenter {

    static final String TAG = "d";

    protected String deviceId;
    protected String deviceKey;
    protected Activity activity;
    protected AbstractRobot robotManager;

    /**
     * True while no command is outstanding; goCharge and sendWorkAction drop requests while it is
     * false.
     */
    protected boolean ready;
    protected CleanMode cleanMode;
    /**
     * When null, sendWorkAction sends CleanSpeed.STANDARD.
     */
    protected CleanSpeed cleanSpeed;
    protected RobotListener listener;

    protected TaskQueue commandQueue;

    /**
     * Last level parsed by onBatteryReport, or 0 if the text was not a number; handleErrors and
     * handleChargeGoingReason reuse it.
     */
    protected int batteryLevel;

    /**
     * Id the robot returned for the outstanding command; onRobotEvent compares incoming ids with
     * it, and handleKeyMsg sets it to -1 once the reply is handled.
     */
    protected int msgId;
    /**
     * Action of the outstanding command; a successful reply turns it into robotState, and it is
     * nulled afterwards.
     */
    protected WorkAction workAction;
    /**
     * State from the last successful command; handleChargeGoingReason uses it to skip low-battery
     * notices while CHARGING.
     */
    protected RobotState robotState;


    public RobotViewModel(Activity activity, String deviceId, String deviceKey, RobotListener listener) {
        // Every handler reports through the listener, so a null listener is rejected at once.
        if (listener == null) {
            throw new IllegalArgumentException("=== DM6VMManager listener param must not null ===");
        }

        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
        this.activity = activity;
        this.listener = listener;

        ready = true;

        robotManager = (AbstractRobot) DeviceFactory.getInstance().getRobot(
                activity, this.deviceId, this.deviceKey);

        // If the factory has no robot for this id, construction ends here and robotManager and
        // commandQueue stay null.
        if (robotManager == null) {
            return;
        }
        robotManager.addListener(this);

        this.commandQueue = new TaskQueue();
        // The queue is added as a second listener on the same robot.
        robotManager.addListener(commandQueue);
    }

    /**
     * The clean state comes to this hook from the "cleanState" key and to onCleanReport from
     * "cleanReport", and only when the payload is a CleanState.
     */
    protected abstract void onCleanState(CleanState cleanState);

    protected abstract void onCleanReport(CleanState cleanState);

    /**
     * Both charge hooks get the chargeState field of a ChargeSt, from the "chargeSt" and
     * "chargeStReport" keys respectively.
     */
    protected abstract void onChargeState(ChargeState chargeState);

    protected abstract void onChargeStateReport(ChargeState chargeState);

    @Override
    public void reportCode(String code) {
        robotManager.playSound(code);
    }

    @Override
    public CleanMode getCleanMode() {
        return cleanMode;
    }

    @Override
    public void syncTimeZone() {
        Calendar c = Calendar.getInstance();
        // Epoch seconds; the division drops the milliseconds.
        long time = c.getTimeInMillis() / 1000;
        // whole hours east of UTC, including daylight saving
        int timeZone = (c.getTimeZone().getRawOffset() + c.get(Calendar.DST_OFFSET)) / 3600000;

        Logger.info(TAG, "=== 时区----->" + timeZone + " ===");
        // Integer division truncates toward zero, so a +5:30 zone (19800000 ms) is sent as 5 and a
        // -3:30 zone as -3.
        robotManager.setTime(time, timeZone);
    }

    /**
     * Ignored while a command is outstanding. true sends GO_CHARGE and false STOP_CHARGE, and the
     * action is kept so a successful reply can be turned into a state.
     */
    @Override
    public void goCharge(boolean isChargeNow) {
        if (!ready) {
            return;
        }
        workAction = isChargeNow ? WorkAction.GO_CHARGE : WorkAction.STOP_CHARGE;
        ready = false;
        msgId = robotManager.goCharge(isChargeNow);
    }

    /**
     * A reply to the outstanding command goes to handleKeyMsg first. Every event, matching or not,
     * then reaches handleReport, with dataItem passed as resultObj and result as msgObj.
     */
    @Override
    public void onRobotEvent(int msgId, String category, Object dataItem, Object result) {
        if (msgId == this.msgId) {
            handleKeyMsg(category, result);
        }

        handleReport(msgId, category, dataItem, result);
    }

    /**
     * Null actions, and any call while busy, are dropped without notice. The mode is stored before
     * sending so that onStateChanged can report it when the reply succeeds.
     */
    @Override
    public void sendWorkAction(CleanMode mode, WorkAction action) {
        if (action == null) {
            return;
        }
        if (!ready) {
            return;
        }

        workAction = action;
        cleanMode = mode;
        CleanType ct = CleanMode.convertType(mode);
        CleanAction ca = WorkAction.convertCleanAction(action);
        ready = false;

        msgId = robotManager.cleanWithSpeed(
                ct, cleanSpeed == null ? CleanSpeed.STANDARD : cleanSpeed, ca);
    }

    /**
     * Below 10 counts as low: "9" gives (9, true), "10" gives (10, false) and "abc" gives (0,
     * true).
     */
    protected void onBatteryReport(String res) {
        try {
            batteryLevel = Integer.valueOf(res);
        } catch (Exception e) {
            batteryLevel = 0;
        }
        Logger.debug(TAG, "=== battery " + batteryLevel + " ===");

        listener.onBatteryLevel(batteryLevel, batteryLevel < 10);
    }

    @Override
    public void destroy() {
        Logger.debug(TAG, "=== dispatcher destroy ===");
        if (robotManager != null) {
            robotManager.removeListener(this);
        }
        // The constructor creates the queue only after it has found a robot, so robotManager is
        // set whenever this block runs.
        if (commandQueue != null) {
            robotManager.removeListener(commandQueue);
            commandQueue.clear();
        }
    }

    @Override
    public void onResume() {

    }

    /**
     * Only a "key_msg" event carrying a RobotMsgBean is handled. When the bean's id matches the
     * outstanding one, error code 7 is reported as a power shortage and 10004 as a timeout.
     */
    protected void handleKeyMsg(String key, Object msgObj) {
        if (key.equals("key_msg") && TypeUtils.isClassNamed(msgObj, RobotMsgBean.class.getName())) {
            RobotMsgBean rmb = (RobotMsgBean) msgObj;
            if (msgId == rmb.msgId) {
                if (!rmb.flag && rmb.errorCode == 7) {
                    Logger.info(TAG, "=== onCmdPowerShortage");
                    listener.onPowerShortage();
                } else if (!rmb.flag && rmb.errorCode == 10004) {
                    Logger.info(TAG, "=== onCmdTimeout");
                    listener.onCmdTimeout();
                }
            }

            // A success becomes a state change only if isCommandDone agrees.
            if (rmb.flag && isCommandDone()) {
                Logger.debug(TAG, "=== Action " + workAction + " success ===");

                // This must run before workAction is cleared below, because the new state is
                // derived from it.
                robotState = WorkAction.convertState(workAction);
                listener.onStateChanged(robotState, cleanMode);
                listener.onRobotState(robotState);
            }

            // The command slot is freed after success and failure alike, so the next goCharge or
            // sendWorkAction is accepted.
            ready = true;
            msgId = -1;
            workAction = null;
        }
    }

    @Override
    public void refresh() {
        robotManager.getUpdateStatus();
    }

    /**
     * On the first BATTERY_LOW entry, reports the last known level as low and stops; an empty
     * list, or one without that entry, does nothing.
     */
    protected void handleErrors(ArrayList<DeviceErr> errors) {
        for (DeviceErr errCode : errors) {
            if (errCode.equals(DeviceErr.BATTERY_LOW)) {
                Logger.warn(TAG, "=== device battery low error");

                listener.onBatteryLevel(batteryLevel, true);
                break;
            }
        }
    }

    /**
     * Empty hook for the SwitchOnOff map, for subclasses to override.
     */
    protected void handleSwitchState(HashMap<String, Boolean> switchStates) {
    }

    /**
     * A LOW_BATTERY reason raises onLowBatteryCharge with the last known level unless the last
     * command left the state CHARGING; any other reason is ignored.
     */
    protected void handleChargeGoingReason(ChargeGoingReason goingReason) {
        if (RobotState.CHARGING.equals(robotState)) {
            return;
        }

        if (goingReason == ChargeGoingReason.LOW_BATTERY) {
            listener.onLowBatteryCharge(batteryLevel);
        }
    }

    /**
     * Only NO_POWER is reported; other reasons are ignored.
     */
    protected void handlePowerOff(PowerOffReason powerOffReason) {
        if (powerOffReason == PowerOffReason.NO_POWER) {
            listener.onPowerOff();
        }
    }

    /**
     * Reports how many schedules are switched on: three schedules with two on gives 2, and an
     * empty list gives 0.
     */
    protected void handleSchedules(ArrayList<Schedule> schedList) {
        Logger.debug(TAG, "=== sched " + schedList.size() + " ===");
        int onCount = 0;
        for (Schedule sched : schedList) {
            if (sched.on) {
                onCount++;
            }
        }
        Logger.debug(TAG, "=== sched on " + onCount + " ===");

        listener.onScheduleCount(onCount);
    }

    /**
     * Null or empty text is ignored; "1" means active and any other text inactive. store picks the
     * report callback for "WaterBoxInfoReport" and the state callback for "WaterBoxInfo".
     */
    protected void handleWaterBox(String waterBoxState, boolean store) {
        Logger.debug(TAG, "==== waterbox " + waterBoxState + " " + "report " + store);
        if (!TextUtils.isEmpty(waterBoxState)) {
            boolean activated = "1".equals(waterBoxState);
            if (store) {
                listener.onWaterBoxReport(activated);
            } else {
                listener.onWaterBoxState(activated);
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    /**
     * Receives the queue from the last task that setupCommandQueue adds.
     */
    protected abstract void bindCommandQueue(TaskQueue taskQueue);

    /**
     * Returning false here means handleKeyMsg never raises onStateChanged unless a subclass
     * overrides this.
     */
    protected boolean isCommandDone() {
        return false;
    }

    /**
     * Dispatches one event by its key. Payloads are checked by class name before they are cast,
     * and a payload of the wrong type is skipped. Returns true for each recognised key even when
     * its payload was skipped; SwitchOnOff and unknown keys return false.
     */
    protected boolean handleReport(int msgId, String key, Object resultObj, Object msgObj) {
        if (key.equals("OnOffLine")) {
            if (TypeUtils.isClassNamed(msgObj, Integer.class.getName())) {
                // A value of 0 means online; any other integer means offline.
                listener.onOnlineStatus(((Integer) msgObj) == 0);
            }

            return true;
        }
        if (key.equals("battery")) {
            if (TypeUtils.isClassNamed(msgObj, String.class.getName())) {
                onBatteryReport("" + msgObj);
            }

            return true;
        }


        if (key.equals("cleanState")) {
            if (TypeUtils.isClassNamed(msgObj, CleanState.class.getName())) {
                onCleanState((CleanState) msgObj);
            }

            return true;
        }
        if (key.equals("cleanReport")) {
            if (TypeUtils.isClassNamed(msgObj, CleanState.class.getName())) {
                onCleanReport((CleanState) msgObj);
            }

            return true;
        }
        if (key.equals("cleanStatistics")) {
            if (TypeUtils.isClassNamed(msgObj, CleanStatistics.class.getName())) {
                CleanStatistics cs = (CleanStatistics) msgObj;
                Logger.debug(TAG, "=== clean statistics " + cs.lastTime + ", " + cs.cleanedArea + " ===");
                listener.onCleanStatistics(cs.lastTime, cs.cleanedArea);
            }

            return true;
        }


        // Both charge keys pass the state to their hook first and then check why the robot is
        // heading to the dock.
        if (key.equals("chargeSt")) {
            if (TypeUtils.isClassNamed(msgObj, ChargeSt.class.getName())) {
                ChargeSt cs = (ChargeSt) msgObj;
                onChargeState(cs.chargeState);
                handleChargeGoingReason(cs.chargeGoingReason);
            }

            return true;
        }
        if (key.equals("chargeStReport")) {
            if (TypeUtils.isClassNamed(msgObj, ChargeSt.class.getName())) {
                ChargeSt cs = (ChargeSt) msgObj;
                onChargeStateReport(cs.chargeState);
                handleChargeGoingReason(cs.chargeGoingReason);
            }

            return true;
        }


        if (key.equals("GetSched")) {
            if (TypeUtils.isListOf(msgObj, Schedule.class)) {
                handleSchedules((ArrayList<Schedule>) msgObj);
            } else {
                // A missing or non-list payload is reported as zero schedules.
                Logger.debug(TAG, "=== sched 0 ===");
                listener.onScheduleCount(0);
            }

            return true;
        }

        if (key.equals("NickName")) {
            if (msgObj instanceof String) {
                listener.onNickName((String) msgObj);
            }

            return true;
        }

        if (key.equals("sleepStatus")) {
            if (msgObj instanceof String) {
                Logger.debug(TAG, "=== sleep status ===" + msgObj);
                // "1" reports true; any other text reports false.
                listener.onSleepStatus("1".equals((String) msgObj));
            }

            return true;
        }


        if (key.equals("key_error")) {
            if (TypeUtils.isListOf(msgObj, DeviceErr.class)) {
                handleErrors((ArrayList<DeviceErr>) msgObj);
            }

            return true;
        }

        if (key.equals("onEvent")) {
            if (TypeUtils.isClassNamed(msgObj, EventType.class.getName())) {
                Logger.debug(TAG, "=== on sched event " + msgObj);
                listener.onScheduleEvent((EventType) msgObj);
            }

            return true;
        }

        if (key.equals("onPowerOff")) {
            if (TypeUtils.isClassNamed(msgObj, PowerOffReason.class.getName())) {
                handlePowerOff((PowerOffReason) msgObj);
            }

            return true;
        }

        if (key.equals("chargeGoingFail")) {
            if (TypeUtils.isClassNamed(msgObj, Boolean.class.getName())) {
                Logger.debug(TAG, "=== onGoChargeFail KEY_CHARGE_GOINGFAIL ");
                listener.onGoChargeFail((Boolean) msgObj);
            }

            return true;
        }

        if (key.equals("WaterBoxInfo")) {
            if (TypeUtils.isClassNamed(msgObj, String.class.getName())) {
                handleWaterBox((String) msgObj, false);
            }

            return true;
        }

        if (key.equals("WaterBoxInfoReport")) {
            if (TypeUtils.isClassNamed(msgObj, String.class.getName())) {
                handleWaterBox((String) msgObj, true);
            }

            return true;
        }

        if (key.equals("SwitchOnOff")) {
            if (TypeUtils.isClassNamed(msgObj, HashMap.class.getName())) {
                handleSwitchState((HashMap<String, Boolean>) msgObj);
            }
            return false;
        }

        return false;
    }

    /**
     * Needs the commandQueue that the constructor creates. Queues three tasks in order: battery,
     * clean state, charge state and statistics queries; then sleep, water box, schedules, errors
     * and brush, dust case and side brush life spans; then bindCommandQueue. Each task sends its
     * requests from getDelay and returns 0, and processNext is called to start the queue.
     */
    @Override
    public void setupCommandQueue() {
        commandQueue.addTask(new DelayedTask() {
            @Override
            public int getDelay() {
                robotManager.getBatteryInfo();
                robotManager.getCleanState();
                robotManager.getChargeSt();
                robotManager.getCleanStatistics();
                return 0;
            }
        });

        commandQueue.addTask(new DelayedTask() {
            @Override
            public int getDelay() {
                robotManager.getSleepStatus();
                robotManager.getWaterBoxInfo();
                robotManager.getSchedules();
                robotManager.getError();
                robotManager.getLifeSpan(ComponentType.BRUSH);
                robotManager.getLifeSpan(ComponentType.DUSTCASEHEAP);
                robotManager.getLifeSpan(ComponentType.SIDEBRUSH);

                return 0;
            }
        });
        commandQueue.addTask(new DelayedTask() {
            @Override
            public int getDelay() {
                bindCommandQueue(commandQueue);
                return 0;
            }
        });

        commandQueue.processNext();
    }

}
