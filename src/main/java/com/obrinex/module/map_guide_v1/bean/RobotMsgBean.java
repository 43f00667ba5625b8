/*
 * Serializable message bean that carries a request id, key, success flag and error code and
 * message. The negative static constants are reserved ids that cannot clash with generated ones,
 * because generateRequestID only returns values from 0 up to MAX_ID minus one.
 */
package com.obrinex.module.map_guide_v1.bean;

import java.io.Serializable;
import java.util.Random;

public class RobotMsgBean implements Serializable {
    public static int DELETE_DATA_ID = -2;
    public static int FAIL_TO_REQUEST_ID = -3;
    public static int UPSTREAM_DATA_ID = -1;
    public static int COMMON_RESP_ERROR = -4;
    public static int MAX_ID = 100000000;
    public boolean flag = false;
    public int errorCode = 0;
    public String errorMsg = "";
    public String key = "";
    public int msgId;

    public RobotMsgBean() {
    }

    public static int generateRequestID() {
        // nextFloat lies in [0, 1), so the truncated product is never negative and stays below
        // MAX_ID; for example, 0.25f gives 25000000.
        return (int) (new Random().nextFloat() * MAX_ID);
    }

    public static int getUpstreamDataID() {
        return UPSTREAM_DATA_ID;
    }

    @Override
    public String toString() {
        return "RobotMsgBean{" +
                "msgId=" + msgId +
                ", key='" + key + '\'' +
                ", flag=" + flag +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

    public RobotMsgBean(int msgId, String key, boolean flag, int errorCode, String errorMsg) {
        this.msgId = msgId;
        this.key = key;
        this.flag = flag;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * errorCode and errorMsg keep their field initialisers of 0 and an empty string.
     */
    public RobotMsgBean(int msgId, String key, boolean flag) {
        this.msgId = msgId;
        this.key = key;
        this.flag = flag;
    }
}
