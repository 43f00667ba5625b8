/*
 * Robot message record holding an id, key, flag, error code and error text. Negative ids mark
 * special cases such as upstream data, deletion, a failed request or a common response error.
 * Ordinary request ids come from `generateRequestID`.
 */
package com.obrinex.k750.robotmanager;

import java.io.Serializable;
import java.util.Random;

public class RobotMsgBean implements Serializable {

    public static int DELETE_DATA_ID = -2;
    public static int UPSTREAM_DATA_ID = -1;
    public static int FAIL_TO_REQUEST_ID = -3;
    public static  int COMMON_RESP_ERROR = -4;
    public static int MAX_ID = 100000000;

    public int msgId;
    public String key = "";
    public boolean flag = false;

    public int errorCode = 0;
    public  String errorMsg = "";

    public RobotMsgBean() {
    }

    public static int generateRequestID() {
        // `nextFloat` lies in [0, 1), so after the cast the id falls in 0..99,999,999 and never
        // matches one of the negative special ids.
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

    public RobotMsgBean(int msgId, String key, boolean flag, int errorCode,  String errorMsg) {
        this.msgId = msgId;
        this.key = key;
        this.flag = flag;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
    /**
     * Leaves `errorCode` at 0 and `errorMsg` empty, as the field initializers set them.
     */
    public RobotMsgBean(int msgId, String key, boolean flag) {
        this.msgId = msgId;
        this.key = key;
        this.flag = flag;
    }

}
