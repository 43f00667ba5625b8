/*
 * Base presenter that links a robot's local dispatcher to a RobotListener. It sends control
 * commands, tracks the one command in flight, and turns incoming keyed messages into listener
 * callbacks. The constructor registers itself and a TaskQueue as dispatcher listeners. onMessage
 * then routes every message through dispatchMessage, and first through onKeyMessage when its id
 * matches pendingMsgId. The idle flag lets only one command run at a time: setGoingCharge and
 * requestWork clear it and onKeyMessage restores it, while subclasses supply the charge and clean
 * state handling plus isActionSuccess.
 */
package com.obrinex.robot.robot.common.robot;

import android.app.Activity;
import android.text.TextUtils;

import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;
import com.obrinex.robot.robot.module.viewmodel.robot.WorkAction;
import com.obrinex.robot.robotmanager.LocalRobotManager;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.obrinex.robot.robotmanager.DelayedTask;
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

/**
 * 设备管理器
 *
 */
public abstract class AbstractRobotPresenter implements RobotController {
  static final String TAG = "d";

  /**
   * 本地控制器
   */
  protected LocalRobotManager dispatcher;

  protected Activity activity;
  /**
   * Required: the constructor rejects null, and every callback path uses it without a check.
   */
  protected RobotListener listener;

  protected String deviceId;
  protected String deviceName;

  /**
   * 工作状态，激活的状态才有工作状态，其他状态无工作
   */
  protected WorkAction workAction;

  /**
   * 清洁模式
   */
  protected CleanMode cleanMode;

  /**
   * 当前阶段 含temp阶段
   */
  protected RobotState robotState;

  /**
   * 任务队列
   */
  protected TaskQueue dispatchListener;

  /**
   * 设备电量
   */
  protected int battery;

  /**
   * 进行中命令
   */
  protected int pendingMsgId;

  /**
   * 清洁速度：强劲、标准
   */
  protected CleanSpeed cleanSpeed;

  /**
   * 控制方法 防止重复调用
   */
  protected boolean idle;

  /**
   * Fails fast on a null listener. If the manager returns no dispatcher, the constructor stops
   * early, no listener is registered and dispatchListener stays null.
   */
  public AbstractRobotPresenter(Activity activity, String did, String name,
                                RobotListener listener) {
    if (listener == null) {
      throw new IllegalArgumentException(
              "=== DM6VMManager listener param must not null ===");
    }

    deviceId = did;
    deviceName = name;
    this.activity = activity;
    this.listener = listener;

    // Starts idle so the first command is accepted.
    idle = true;

    dispatcher = (LocalRobotManager) RobotManager2.getInstance()
            .getDispatcher(activity, deviceId, deviceName);
    if (dispatcher == null) {
      return;
    }
    dispatcher.addListener(this);

    // The queue is registered as a dispatcher listener next to this presenter, and init fills it
    // with the startup tasks.
    dispatchListener = new TaskQueue();
    dispatcher.addListener(dispatchListener);
  }

  @Override
  public void showMessage(String text) {
    dispatcher.sendText(text);
  }

  @Override
  public CleanMode getCleanMode() {
    return cleanMode;
  }

  @Override
  public void syncTimeZone() {
    Calendar calendar = Calendar.getInstance();
    // Epoch seconds, not milliseconds.
    long time = calendar.getTimeInMillis() / 1000;
    // Whole hours from UTC including daylight saving, truncated by integer division: UTC+1 with
    // one DST hour gives (3600000 + 3600000) / 3600000 = 2, while UTC+5:30 gives 5.
    int timezone =
            (calendar.getTimeZone().getRawOffset() + calendar.get(Calendar.DST_OFFSET)) / (60 * 60 * 1000);

    LogUtil.Logger.error(TAG, "=== 时区----->" + timezone + " ===");

    // 设置时间
    dispatcher.setTime(time, timezone);
  }

  @Override
  public void setGoingCharge(boolean charge) {
    // A command sent while another is pending is dropped silently, not queued.
    if (!idle) {
      return;
    }

    workAction = charge ? WorkAction.GO_CHARGE : WorkAction.STOP_CHARGE;
    idle = false;
    // The returned id is kept so that onMessage can recognise the reply to this command.
    pendingMsgId = dispatcher.charge(charge);
  }

  @Override
  public void onMessage(int id, String key, Object msg, Object extra) {
    // 控制回调
    if (id == pendingMsgId) {
      // The reply to the pending command is handled first, and the same message still goes to
      // dispatchMessage below.
      onKeyMessage(key, extra);
    }
    //数据最新消息
    dispatchMessage(id, key, msg, extra);
  }

  /**
   * 控制命令
   *
   * @param mode 清洁模式
   */
  @Override
  public void requestWork(CleanMode mode, WorkAction work) {
    // 参数错误
    if (work == null) {
      // A null action returns before idle is touched, so it does not block later commands.
      return;
    }

    if (!idle) {
      return;
    }

    // Set before sending because onKeyMessage reads workAction to derive the new RobotState on
    // success.
    workAction = work;
    cleanMode = mode;

    CleanType cleanType = CleanMode.convertType(mode);
    CleanAction cleanAction = WorkAction.convertCleanAction(work);

    idle = false;
    // Falls back to STANDARD while cleanSpeed is unset.
    pendingMsgId = dispatcher.clean(cleanType, cleanSpeed == null ? CleanSpeed.STANDARD : cleanSpeed, cleanAction);
  }

  protected void updateBattery(String vm) {
    try {
      // Any parse failure, including null or "abc", gives 0. The low flag means below 10, so "9"
      // is low and "10" is not.
      battery = Integer.valueOf(vm);
    } catch (Exception e) {
      battery = 0;
    }

    LogUtil.Logger.debug(TAG, "=== battery " + battery + " ===");
    listener.onBattery(battery, battery < 10);
  }

  @Override
  public void onStop() {

  }

  /**
   * Unregisters both listeners and clears the queue; the queue steps are skipped when
   * dispatchListener is null.
   */
  @Override
  public void destroy() {
    LogUtil.Logger.debug(TAG, "=== dispatcher destroy ===");
    // 取消监听
    dispatcher.removeListener(this);
    if (dispatchListener != null) {
      dispatcher.removeListener(dispatchListener);
      dispatchListener.clear();
    }
  }

  @Override
  public String[] getListenerKeys() {
    return new String[0];
  }

  /**
   * Acts only when the reply arrives under "key_msg" with a RobotMsgBean payload. Any other key or
   * payload leaves idle false and the id pending.
   */
  protected void onKeyMessage(String key, Object obj) {
    // 控制 触发checkState 更新设备当前状态:temp
    if (key.equals("key_msg") && TypeChecks.isType(obj,
            RobotMsgBean.class.getName())) {
      // A failed reply with error code 7 goes to onPowerShortage and one with 10004 goes to
      // onTimeout; other failure codes give no callback.
      RobotMsgBean msg = (RobotMsgBean) obj;

      // 无电无法启动
      if (pendingMsgId == msg.msgId && !msg.flag
              && msg.errorCode == 7) {
        LogUtil.Logger.error(TAG, "=== onCmdPowerShortage");
        listener.onPowerShortage();
      }
      // timeout
      else if (pendingMsgId == msg.msgId && !msg.flag
              && msg.errorCode == 10004) {
        LogUtil.Logger.error(TAG, "=== onCmdTimeout");

        listener.onTimeout();
      }

      // 成功
      // 回调控制是否成功
      if (msg.flag && isActionSuccess()) {
        // The state is updated only when isActionSuccess also agrees. In this class that method
        // returns false, so onStateChanged and onRobotState fire only if a subclass overrides it.
        LogUtil.Logger.debug(TAG, "=== Action " + workAction + " success ===");

        // 更新当前状态
        robotState = WorkAction.convertState(workAction);
        // 变化的状态更新
        listener.onStateChanged(robotState, cleanMode);

        // 发布设备状态
        listener.onRobotState(robotState);
      }

      // Reset after the success check, which still needs workAction, so the next command is
      // accepted.
      idle = true;
      // -1 keeps later message ids from matching until a new command is sent.
      pendingMsgId = -1;
      workAction = null;
    }
  }

  @Override
  public void refreshStatus() {
    dispatcher.refreshStatus();
  }

  protected void handleErrors(ArrayList<DeviceErr> errs) {
    // Stops at the first BATTERY_LOW, so duplicates give one callback, carrying the last known
    // battery level.
    for (DeviceErr err : errs) {
      if (err.equals(DeviceErr.BATTERY_LOW)) {
        LogUtil.Logger.info(TAG, "=== device battery low error");
        listener.onBattery(battery, true);
        break;
      }
    }
  }

  /**
   * 返回充电座
   */
  protected void handleChargeGoing(ChargeGoingReason reason) {
    // Reports nothing while already charging. Otherwise only LOW_BATTERY produces onLowBattery,
    // and other reasons are ignored.
    if (RobotState.CHARGING.equals(robotState)) {
      return;
    }

    if (reason == ChargeGoingReason.LOW_BATTERY) {
      listener.onLowBattery(battery);
      return;
    }
  }

  protected void handlePowerOff(PowerOffReason reason) {
    if (reason == PowerOffReason.NO_POWER) {
      listener.onNoPower();
    }
  }

  protected void handleSchedules(ArrayList<Schedule> scheds) {
    LogUtil.Logger.debug(TAG, "=== sched " + scheds.size() + " ===");

    // Counts enabled schedules only: three schedules with two switched on report 2.
    int count = 0;
    for (Schedule sched : scheds) {
      if (sched.on) {
        count++;
      }
    }
    LogUtil.Logger.debug(TAG, "=== sched on " + count + " ===");

    listener.onSchedCount(count);
  }

  protected void handleWaterBox(String waterBox, boolean report) {
    LogUtil.Logger.debug(TAG, "==== waterbox " + waterBox + " report " + report);
    // Null or empty values are ignored. "1" means present and any other text means absent, and
    // report chooses onWaterBoxReport over onWaterBoxInfo.
    if (!TextUtils.isEmpty(waterBox)) {
      boolean waterboxHas = "1".equals(waterBox);
      if (report) {
        listener.onWaterBoxReport(waterboxHas);
      } else {
        listener.onWaterBoxInfo(waterboxHas);
      }
    }
  }

  protected void handleSwitches(HashMap<String, Boolean> nameMap) {

  }

  /**
   * Maps each known key to a callback after checking the payload type, and drops a mismatched
   * payload silently. Returns true for known keys except SwitchOnOff and false for unknown ones.
   * key must be non-null.
   */
  protected boolean dispatchMessage(int msgId, String key, Object message,
                                    Object obj) {
    // 在线状态
    if (key.equals("OnOffLine")) {
      if (TypeChecks.isType(obj, Integer.class.getName())) {
        // The OnOffLine integer goes to onOnlineStatus: 0 gives true, any other value gives false.
        listener.onOnlineStatus((Integer) obj == 0);
      }
      return true;
    }

    // 电量
    if (key.equals("battery")) {
      if (TypeChecks.isType(obj, String.class.getName())) {
        updateBattery("" + obj);
      }
      return true;
    }
    // 任务状态
    else if (key.equals("cleanState")) {
      if (TypeChecks.isType(obj, CleanState.class.getName())) {
        onCleanState((CleanState) obj);
      }
      return true;
    }
    //上报任务
    else if (key.equals("cleanReport")) {
      if (TypeChecks.isType(obj, CleanState.class.getName())) {
        onCleanReport((CleanState) obj);
      }
      return true;
    }
    // 任务统计
    else if (key.equals("cleanStatistics")) {
      // 进行中的任务状态
      if (TypeChecks.isType(obj, CleanStatistics.class.getName())) {
        CleanStatistics statistics = (CleanStatistics) obj;

        LogUtil.Logger.debug(TAG,
                "=== clean statistics " + statistics.lastTime + ", " + statistics.cleanedArea + " ===");

        listener.onCleanStatistics(statistics.lastTime, statistics.cleanedArea);
      }
      return true;
    }
    // 充电状态
    else if (key.equals("chargeSt")) {
      if (TypeChecks.isType(obj, ChargeSt.class.getName())) {
        ChargeSt st = (ChargeSt) obj;

        // chargeSt and chargeStReport both pass the return reason to handleChargeGoing; they
        // differ only in the subclass hook that receives the charge state.
        onChargeState(st.chargeState);
        handleChargeGoing(st.chargeGoingReason);
      }
      return true;
    } else if (key.equals("chargeStReport")) {
      if (TypeChecks.isType(obj, ChargeSt.class.getName())) {
        ChargeSt st = (ChargeSt) obj;

        onChargeStateReport(st.chargeState);
        handleChargeGoing(st.chargeGoingReason);
      }
      return true;
    }
    // 预约任务 仅开启预约
    else if (key.equals("GetSched")) {
      // Any payload that is not a Schedule list, null included, is reported as zero enabled
      // schedules.
      if (TypeChecks.isListOf(obj, Schedule.class)) {
        handleSchedules((ArrayList<Schedule>) obj);
      } else {
        LogUtil.Logger.debug(TAG, "=== sched 0 ===");
        // 当预约任务全部关闭时，仅显示预约图标
        listener.onSchedCount(0);
      }
      return true;
    }
    //设备昵称
    else if (key.equals("NickName")) {
      if (obj instanceof String) {
        listener.onNickName((String) obj);
      }
      return true;
    } else if (key.equals("sleepStatus")) {
      if (obj instanceof String) {
        LogUtil.Logger.debug(TAG, "=== sleep status ===" + obj);
        // "1" means sleeping; any other string means not sleeping.
        listener.onSleepStatus("1".equals(obj));
      }
      return true;
    }
    // 软件error
    else if (key.equals("key_error")) {
      // 设备回报的错误码
      if (TypeChecks.isListOf(obj, DeviceErr.class)) {
        handleErrors((ArrayList<DeviceErr>) obj);
      }
      return true;
    }
    // 全局事件
    else if (key.equals("onEvent")) {
      if (TypeChecks.isType(obj, EventType.class.getName())) {
        EventType type = (EventType) obj;
        LogUtil.Logger.debug(TAG, "=== on sched event " + type);
        listener.onEvent(type);
      }
      return true;
    }
    // onPowerOff
    else if (key.equals("onPowerOff")) {
      if (TypeChecks.isType(obj, PowerOffReason.class.getName())) {
        handlePowerOff((PowerOffReason) obj);
      }
      return true;
    }
    // 充电座条件似乎不满足
    else if (key.equals("chargeGoingFail")) {
      if (TypeChecks.isType(obj, Boolean.class.getName())) {
        LogUtil.Logger.debug(TAG, "=== onGoChargeFail KEY_CHARGE_GOINGFAIL ");
        listener.onChargeGoingFail((boolean)obj);
      }
      return true;
    } else if (key.equals("WaterBoxInfo")) {
      if (TypeChecks.isType(obj, String.class.getName())) {
        String waterbox = (String) obj;
        handleWaterBox(waterbox, false);
      }
      return true;
    } else if (key.equals("WaterBoxInfoReport")) {
      if (TypeChecks.isType(obj, String.class.getName())) {
        String waterbox = (String) obj;
        handleWaterBox(waterbox, true);
      }
      return true;
    } else if (key.equals("SwitchOnOff")) {
      if (TypeChecks.isType(obj, HashMap.class.getName())) {
        handleSwitches((HashMap<String, Boolean>) obj);
      }

      // Returns false even though the key was handled.
      return false;
    }
    return false;
  }

  /**
   * 判断动作是否成功
   */
  protected boolean isActionSuccess() {
    // Base default: without an override no reply counts as successful.
    return false;
  }

  /**
   * Queues three tasks in order: first the battery, clean, charge and statistics queries; then the
   * sleep, water box, schedule, error and three lifespan queries; and last bindListener. The
   * queries are issued inside each task's getDelay, which returns 0. processNext is called once,
   * after all three tasks are queued.
   */
  @Override
  public void init() {
    // 批量下发查询
    DelayedTask task1 = new DelayedTask() {
      @Override
      public int getDelay() {
        dispatcher.getBattery(); // 电量
        dispatcher.getCleanState(); // 清扫状态
        dispatcher.getChargeSt(); // 充电状态
        dispatcher.getCleanStatistics();
        return 0;
      }
    };
    dispatchListener.addTask(task1);

    DelayedTask task2 = new DelayedTask() {
      @Override
      public int getDelay() {
        dispatcher.getSleepStatus();
        dispatcher.getWaterBoxInfo();

        dispatcher.getSched(); // 预约
        dispatcher.getError();
        dispatcher.getLifeSpan(ComponentType.BRUSH);
        dispatcher.getLifeSpan(ComponentType.DUSTCASEHEAP);
        dispatcher.getLifeSpan(ComponentType.SIDEBRUSH);
        return 0;
      }
    };
    dispatchListener.addTask(task2);
    DelayedTask task3 = new DelayedTask() {
      @Override
      public int getDelay() {
        bindListener(dispatchListener);
        return 0;
      }
    };
    dispatchListener.addTask(task3);
    dispatchListener.processNext();
  }

  /**
   * Receives the charge state from "chargeSt" messages.
   */
  protected abstract void onChargeState(ChargeState chargeState);

  /**
   * Receives the charge state from "chargeStReport" messages.
   */
  protected abstract void onChargeStateReport(ChargeState chargeState);

  /**
   * Receives "cleanReport" payloads.
   */
  protected abstract void onCleanReport(CleanState cleanState);

  /**
   * Receives "cleanState" payloads.
   */
  protected abstract void onCleanState(CleanState cleanState);

  /**
   * Called by the last init task, with the same queue that holds the startup tasks.
   */
  protected abstract void bindListener(TaskQueue dispatchListener);
}
