/*
 * Declares the command names that identify which robot-info request finished, together with
 * success and failure callbacks that receive that name, on top of CompleteListener.
 */
package com.obrinex.robot.robot.more.robotinfo;

import com.obrinex.robot.common.CompleteListener;

public interface RobotInfoCallback extends CompleteListener {
    String NET_INFO = "NET_INFO";
    String GET_BATTERY = "GET_BATTERY";
    String GET_CHARGE_STATE = "GET_CHARGE_STATE";
    String GET_NEWEST_FW_VERSION = "GET_NEWEST_FW_VERSION";
    String GET_VERSION = "GET_VERSION";
    String UPDATE_PROGRESS = "UPDATE_PROGRESS";
    String UPDATE_RESULT = "UPDATE_RESULT";
    String START_UPDATE = "START_UPDATE";
    String GET_WK_VER = "GET_WK_VER";
    public static final String GET_SILENCE = "GET_SILENCE";
    public static final String SET_SILENCE = "SET_SILENCE";

    void onCommandSuccess(String command);

    /**
     * Failure callback: it gets the same command name as a success, plus an error code and a
     * message.
     */
    void onCommandFailure(String command, int errorCode, String message);
}
