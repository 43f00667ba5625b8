/*
 * Defines string constants for clean reports in four groups: trigger sources, clean states, clean
 * types and motion states. The class holds nothing but these constants.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

/**
 * String.equals is case-sensitive, so AIGuide and aiclean must be matched exactly as written. The
 * single-room type here is singleRoom, whereas CleanParams uses room for its room type, so values
 * from the two sets cannot be swapped for each other.
 */
public class CleanInfoParams {
    //清扫触发来源
    //app
    public static final String CLEAN_TRIGGER_APP ="app";
    //sched
    public static final String CLEAN_TRIGGER_SCHED ="sched";
    //ir
    public static final String CLEAN_TRIGGER_IR ="ir";
    //button
    public static final String CLEAN_TRIGGER_BTN ="button";
    //低电触发恢复
    public static final String CLEAN_TRIGGER_BATLOW ="batteryLow";
    //alert
    public static final String CLEAN_TRIGGER_ALERT ="alert";
    //block
    public static final String CLEAN_TRIGGER_BLOCK ="block";
    //none
    public static final String CLEAN_TRIGGER_NONE ="none";
    //断电记忆恢复
    public static final String CLEAN_TRIGGER_POWEROFFRECHARGE ="powerOffRecharge";
    //断点触发恢复
    public static final String CLEAN_TRIGGER_WORK_CONTINUE ="workContinue";
    //断点触发打断
    public static final String CLEAN_TRIGGER_WORK_INTERRUPT ="workInterrupt";
    //断点触发结束
    public static final String CLEAN_TRIGGER_WORK_COMPLETE ="workComplete";


    //清扫状态
    //清扫
    public static final String CLEAN_STATE_CLEAN ="clean";
    //移动
    public static final String CLEAN_STATE_MOVE ="move";
    //空闲
    public static final String CLEAN_STATE_IDLE ="idle";
    //回充
    public static final String CLEAN_STATE_GOCHARGING ="goCharging";
    //ai引导
    public static final String CLEAN_STATE_AIGUIDE ="AIGuide";
 

    //清扫类型
    //自动清扫
    public static final String CLEAN_TYPE_AUTO ="auto";
    //spot清扫
    public static final String CLEAN_TYPE_SPOT ="spot";
    //系统沿边
    public static final String CLEAN_TYPE_BORDER ="border";
    //单个房间清扫
    public static final String CLEAN_TYPE_ROM ="singleRoom";
    //矩形区域清扫
    public static final String CLEAN_TYPE_SPOTAREA ="spotArea";
    //矩自定义区域清扫
    public static final String CLEAN_TYPE_CUSTOMAREA ="customArea";
    //ai清扫
    public static final String CLEAN_TYPE_AICLEAN ="aiclean";


    //清扫运动状态
    //清扫中
    public static final String CLEAN_MOTION_WORKING ="working";
    //清扫暂停
    public static final String CLEAN_MOTION_PAUSE ="pause";


}
