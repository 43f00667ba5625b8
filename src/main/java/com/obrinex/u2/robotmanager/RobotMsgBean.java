/*
 * Serializable message record carrying a message id, key, success flag, error code and error
 * message. The negative static ids are reserved markers for delete data, upstream data, request
 * failure and common response error. generateRequestID draws ordinary ids from the non-negative
 * range below MAX_ID, so they never fall on those markers.
 */
package com.obrinex.u2.robotmanager;

import java.io.Serializable;
import java.util.Random;

public class RobotMsgBean implements Serializable {

    public int msgId;//消息id
    public String key;
    public boolean flag;
    public int errorCode;
    public String errorMsg;
    public static int MAX_ID = 100000000;//最大消息id
    public static int DELETE_DATA_ID = -2;//删除数据id
    public static int UPSTREAM_DATA_ID = -1;//上行数据id
    public static int FAIL_TO_REQUEST_ID= -3;//请求失败
    public static int COMMON_RESP_ERROR = -4;//通用响应失败
    public RobotMsgBean(int msgId, String key, boolean flag) {
        errorCode = 0;
        errorMsg = "";
        this.msgId = msgId;
        this.key = key;
        this.flag = flag;
    }

    /**
     * Leaves msgId at 0 and fills the other fields with empty or zero defaults, so toString never
     * prints null for key or errorMsg.
     */
    public RobotMsgBean() {
        key = "";
        flag = false;
        errorCode = 0;
        errorMsg = "";
    }

    public RobotMsgBean(int msgId, String key, boolean flag, int errorCode, String errorMsg) {
        this.msgId = msgId;
        this.key = key;
        this.flag = flag;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Uses a new Random on each call and scales nextFloat, which is in [0, 1), by MAX_ID, so
     * results lie in 0..MAX_ID-1; two calls can return the same id.
     */
    public static int generateRequestID() {
        return (int) (new Random().nextFloat() * (MAX_ID));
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
}
