/*
 * Event names and two callbacks through which a presenter tells a ready-aware listener that a
 * robot information request or firmware update step has finished. Each callback carries the name
 * of the event it concerns, and a failure adds a code and a message.
 */
package com.obrinex.robot.robot.more.robotinfo;

import com.obrinex.robot.common.ReadyListener;

/**
 * 实现此接口，实时更新机器固件更新信息
 */
public interface RobotInfoListener extends ReadyListener {

    /**
     * Each of these names is passed as the event argument, so one listener can tell which request
     * or update step has finished.
     */
    public static final String EVENT_GET_NEWEST_FW_VERSION = "GET_NEWEST_FW_VERSION";
    public static final String EVENT_NET_INFO = "NET_INFO";
    public static final String EVENT_GET_BATTERY = "GET_BATTERY";
    public static final String EVENT_GET_CHARGE_STATE = "GET_CHARGE_STATE";
    public static final String EVENT_START_UPDATE = "START_UPDATE";
    public static final String EVENT_UPDATE_RESULT = "UPDATE_RESULT";
    public static final String EVENT_UPDATE_PROGRESS = "UPDATE_PROGRESS";
    public static final String EVENT_GET_SILENCE = "GET_SILENCE";
    public static final String EVENT_SET_SILENCE = "SET_SILENCE";
    public static final String EVENT_GET_VERSION = "GET_VERSION";
    public static final String EVENT_GET_WK_VER = "GET_WK_VER";

    /**
     * 定义EVENT_UPDATE_PROGRESS:更新进度
     * EVENT_UPDATE_RESULT: 更新结果
     */
    public void onSuccess(String event);

    /**
     * 事件失败回调
     */
    public void onError(String event, int errorCode, String error);
}
