/*
 * Lists int error codes, with 0 for no error and the rest written in hex. The class has only
 * constants, so the names and comments give each code its meaning, and nothing maps a code back to
 * its name.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

/**
 * Codes 0x65 through 0x77 form one contiguous block, 101 to 119 in decimal. 0x76 is declared after
 * 0x77, so declaration order is not numeric order. 0x259 and 0x25A are 601 and 602.
 */
public class DeviceErrorParams {
    //正常
    public static final int ERROR_NO = 0x0 ;
    //电池电量低
    public static final int ERROR_BATTERY_LOW = 0x65 ;
    //卡死
    public static final int ERROR_HANG = 0x66 ;
    //轮子悬空
    public static final int ERROR_WHEEL = 0x67 ;
    //下视传感器异常
    public static final int ERROR_DOWNSENSORABNORMAL = 0x68 ;
    //受困无法脱身
    public static final int ERROR_STUCK = 0x69 ;
    //边刷寿命耗尽
    public static final int ERROR_SIDEBRUSHEXAUSTED = 0x6A ;
    //集尘袋已满请清空
    public static final int ERROR_DUSTCASEHEAPEXHAUSTED = 0x6B ;
    //侧边尘盒异常
    public static final int ERROR_SIDEABNORMAL = 0x6C ;
    //滚刷异常
    public static final int ERROR_ROLLABNORMAL = 0x6D ;
    //垃圾盒尘袋未安装
    public static final int ERROR_NODUSTBOX = 0x6E ;
    //碰撞板异常
    public static final int ERROR_BUMPABNORMAL = 0x6F ;
    //激光测距异常
    public static final int ERROR_LDSABNORMAL = 0x70 ;
    //主刷寿命耗尽
    public static final int ERROR_MAINBRUSHEXHAUSTED = 0x71 ;
    //集尘袋已满请清空
    public static final int ERROR_DUSTCASEEXHAUSTED = 0x72 ;
    //电池或充电座异常
    public static final int ERROR_BATTERYERROR = 0x73 ;
    //前置避障传感器异常
    public static final int ERROR_FORWARDLOOKINGERROR = 0x74 ;
    //陀螺仪异常
    public static final int ERROR_GYROSCOPEERROR = 0x75 ;
    //风机异常
    public static final int ERROR_FANERROR = 0x77 ;
    //过滤网被堵塞
    public static final int ERROR_STRAINERBLOCK = 0x76 ;
    //家桥机构异常
    public static final int ERROR_ClosedAIVISideAbnormal =0x259;
    //聚桥机构异常
    public static final int ERROR_ClosedAIVIRollAbnormal =0x25A;

    /**
     * 0xC9 through 0xCF, 201 to 207 in decimal, form a separate contiguous run; none of these
     * carries a comment, so the constant name is the only description.
     */
    public static final int ERROR_AIRFILTERUNISTALL =0xC9;

    public static final int ERROR_ULTRASONICCOMPONENTABNORMAL =0xCA;

    public static final int ERROR_SMALLWHEELERROR =0xCB;
    public static final int ERROR_WHEEL_HANG =0xCC;
    public static final int ERROR_ION_STERILIZE_EXHAUSTED =0xCD;
    public static final int ERROR_ION_STERILIZE_ABNORMAL =0xCE;
    public static final int ERROR_ION_STERILIZE_FAULT =0xCF;

}
