/*
 * Declares integer error codes as public constants for comparison against a reported error value;
 * the class holds no state and no methods, so callers read the constants directly. The codes sit
 * in separate blocks: 0 for no error, 101 to 119, 201 to 207, and 601 and 602.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class DeviceErrorParams {

    /** 无异常 **/
    public static final int ERROR_NO = 0 ;
    /** 电量过低 **/
    public static final int ERROR_BATTERY_LOW = 101 ;
    /** 机器人悬空 **/
    public static final int ERROR_HANG = 102 ;
    /** 机器人轮下不出来 **/
    public static final int ERROR_WHEEL = 103 ;
    /** 脱手 **/
    public static final int ERROR_DOWNSENSORABNORMAL = 104 ;
    /** 机器人卡住 **/
    public static final int ERROR_STUCK = 105 ;
    /** 边刷 **/
    public static final int ERROR_SIDEBRUSHEXAUSTED = 106 ;
    public static final int ERROR_DUSTCASEHEAPEXHAUSTED = 107 ;
    /** 边刷异常 **/
    public static final int ERROR_SIDEABNORMAL = 108 ;
    /** 滚刷异常 **/
    public static final int ERROR_ROLLABNORMAL = 109 ;
    /** 无集尘盒 **/
    public static final int ERROR_NODUSTBOX = 110 ;
    /** 碰撞异常  **/
    public static final int ERROR_BUMPABNORMAL = 111 ;
    /** 雷达异常 **/
    public static final int ERROR_LDSABNORMAL = 112 ;
    public static final int ERROR_MAINBRUSHEXHAUSTED = 113 ;
    /** 尘盒寿命 **/
    public static final int ERROR_DUSTCASEEXHAUSTED = 114 ;
    /** 电池异常 **/
    public static final int ERROR_BATTERYERROR = 115 ;
    /** 摄像头遮挡 **/
    public static final int ERROR_FORWARDLOOKINGERROR = 116 ;
    /** 角速度 **/
    public static final int ERROR_GYROSCOPEERROR = 117 ;
    /** 内置尘盒堵塞 (前置滤网堵塞) **/
    public static final int  ERROR_STRAINERBLOCK = 118 ;
    /** 风机异常  **/
    public static final int ERROR_FANERROR = 119 ;

    /**
     * A new block begins at 201; no constant in this class uses the values from 120 to 200.
     */
    public static final int  ERROR_AIRFILTERUNISTALL = 201;
    /** 超声波脏污 **/
    public static final int  ERROR_ULTRASONICCOMPONENTABNORMAL = 202;
    /** 小轮子故障异常 **/
    public static final int  ERROR_SMALLWHEELERROR = 203 ;
    /** 轮下卡 **/
    public static final int ERROR_WHEEL_HANG  = 204 ;
    /** 离子灭菌寿命耗尽 **/
    public static final int  ERROR_ION_STERILIZE_EXHAUSTED = 205;
    /** 离子灭菌 **/
    public static final int  ERROR_ION_STERILIZE_ABNORMAL = 206;
    /** 离子灭菌故障 **/
    public static final int  ERROR_ION_STERILIZE_FAULT = 207;

    /** AIVI照片横条污染 **/
    public static final int  ERROR_ClosedAIVIRollAbnormal = 602 ;
    public static final int  ERROR_ClosedAIVISideAbnormal = 601 ;


}
