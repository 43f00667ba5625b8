package com.obrinex.k750.robotdata.ecoprotocol.data;

/**
 * Clean配置
 */
public class CleanParams {
    //act value
    //开始
    public static final String ACT_START ="start";
    //暂停
    public static final String ACT_PAUSE ="pause";
    //恢复
    public static final String ACT_RESUME ="resume";
    //停止
    public static final String ACT_STOP ="stop";

    //type value
    //自动清扫
    public static final String TYPE_AUTO ="auto";
    //spot清扫
    public static final String TYPE_SPOT ="spot";
    //系统沿边
    public static final String TYPE_BORDER ="border";
    //单个房间清扫
    public static final String TYPE_ROOM ="room";
    //矩形区域清扫
    public static final String TYPE_SPOTAREA ="spotArea";
    //矩自定义区域清扫
    public static final String TYPE_CUSTOMAREA ="customArea";
    //ai清扫
    public static final String TYPE_AICLEAN ="aiclean";

    //router value
    //智能
    public static final String ROUTER_PLAN ="plan";
    //随机
    public static final String ROUTER_RANDOM ="random";

}
