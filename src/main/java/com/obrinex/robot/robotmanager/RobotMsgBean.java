/*
 * Describes a result or report delivered to hub listeners: an id, the key it concerns, a success
 * flag, and an error code and message. Negative ids are reserved markers for upstream data,
 * deletions and failures, while generateRequestID hands out non-negative ids.
 */
package com.obrinex.robot.robotmanager;

import java.io.Serializable;
import java.util.Random;

/**
 * 异常消息 flag = false， msgId = -1;
 */
public class RobotMsgBean implements Serializable {

    public static int MAX_ID = 100000000; //requestID的最大值
    public static int COMMON_RESP_ERROR = -4; //共同的控制返回为错了
    public static int FAIL_TO_REQUEST_ID = -3; //获取消息id失败
    public static int DELETE_DATA_ID = -2; //删除数据
    public static int UPSTREAM_DATA_ID = -1; //上报数据

    public static int generateRequestID() {
        // nextFloat is in [0,1), so the id runs from 0 to just under MAX_ID; for example, 0.5
        // gives 50000000. Because the math is done in float, not every integer in that range can
        // come out.
        return new Float(new Random().nextFloat() * MAX_ID).intValue();
    }

    public static int getUpstreamDataID() {
        return UPSTREAM_DATA_ID;
    }

    public int msgId;
    /**
     * 服务端发过来消息Key
     */
    public String key = "";
    /**
     * 服务端发过来消息标致
     */
    public boolean flag = false;
    public int errorCode = 0;
    public String errorMsg = "";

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

    public RobotMsgBean() {
    }

    public RobotMsgBean(int msgId, String key, boolean flag) {
        this.msgId = msgId;
        this.key = key;
        this.flag = flag;
    }
    public RobotMsgBean(int msgId, String key, boolean flag,int errorCode,String errorMsg) {
        this.msgId = msgId;
        this.key = key;
        this.flag = flag;
        this.errorCode=errorCode;
        this.errorMsg=errorMsg;
    }
}
