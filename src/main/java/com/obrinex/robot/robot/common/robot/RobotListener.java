package com.obrinex.robot.robot.common.robot;

import com.elnolor.lib_iot_client.robot.EventType;

/**
 * Controller↔Presenter 局部监听器 尽量少的暴露方法
 *
 */
public interface RobotListener extends BaseRobotListener {

  /**
   * 当control消息有问题时
   */
  void onTimeout();

  /**
   * 低电量无法启动机器人
   */
  void onLowBattery(int user_min_battery);

  /**
   * 返回充电座
   */
  void onChargeGoingFail(boolean goChargeFail);

  /**
   * 水箱 存在-不存在
   */
  void onWaterBoxReport(boolean report);

  /**
   * Receives every EventType from an "onEvent" message, unfiltered. onLowBattery gets the current
   * battery value, not a threshold.
   */
  void onEvent(EventType typeName);

  /**
   * 按power键微断电提示
   */
  void onPowerShortage();

  /**
   * 充满电无法启动 无电
   */
  void onNoPower();

  /**
   * 活水箱 存在-不存在
   */
  void onWaterBoxInfo(boolean report);
}
