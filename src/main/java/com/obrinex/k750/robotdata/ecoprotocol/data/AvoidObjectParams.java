package com.obrinex.k750.robotdata.ecoprotocol.data;

/**
 * avoidObject配置
 */
public class AvoidObjectParams {
    //act value
    //开始避障
    public static final String AVOID_ACT_START = "start";
    //停止避障
    public static final String AVOID_ACT_STOP = "stop";

    //result value
    //成功
    public static final String AVOID_RESULT_SUCCEED = "successed";
    //失败
    public static final String AVOID_RESULT_FAILED = "failed";

}
