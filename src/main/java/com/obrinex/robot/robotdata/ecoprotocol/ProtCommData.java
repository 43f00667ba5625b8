/*
 * A HashMap that carries one hub notification: the RobotMsgBean under resp_msg and, for a
 * response, the header and body under resp_header and resp_body. The one-argument constructor
 * leaves the header and body keys absent.
 */
package com.obrinex.robot.robotdata.ecoprotocol;

import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotmanager.RobotMsgBean;

import java.util.HashMap;

public class ProtCommData extends HashMap<String, Object> {

    public static String KEY_MSG = "resp_msg";
    public static String KEY_BODY = "resp_body";
    public static String KEY_HEADER = "resp_header";

    public ProtCommData(RobotMsgBean robotMsgBean, RespHeader header, BaseRespBody respBody) {
        put(KEY_BODY, respBody);
        put(KEY_MSG, robotMsgBean);
        put(KEY_HEADER, header);
    }

    public ProtCommData(RobotMsgBean robotMsgBean) {
        put(KEY_MSG, robotMsgBean);
    }

}
