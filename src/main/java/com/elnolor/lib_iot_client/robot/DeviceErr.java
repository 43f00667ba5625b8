package com.elnolor.lib_iot_client.robot;

/**
 * Each value is the error code as sent on the wire. Codes run 100 to 121, then 201 to 207.
 */
public enum DeviceErr {
    NO_ERROR("100"),//无错误
    BATTERY_LOW("101"),//电池电量不足
    HOST_HANG("102"),//主机夹起
    WHEEL_ABNORMAL("103"),//轮子异常
    DOWN_SENSOR_ABNORMAL("104"),//向下红外传感器异常
    STUCK("105"),//被困住
    SIDE_BRUSH_EXHAUSTED("106"),//边刷寿命耗尽或边刷异常
    DUST_CASE_EXHAUSTED("107"),//中扫寿命耗尽或中扫异常
    SIDE_BRUSH_ABNORMAL("108"),//器件异常（边刷缠绕）
    ROLL_ABNORMAL("109"),//速度轮异常
    NO_DUST_BOX("110"),//尘盒未安装
    BUMP_ABNORMAL("111"),//碰撞异常
    LDS("112"),//LDS异常
    MAIN_BRUSH_EXHAUSTED("113"),//主刷寿命耗尽
    DUSTCASE_FILLED("114"),//坐垃圾填充尘盒满
    BATTERY_ERROR("115"),//电池异常
    FORWARDLOOKING_ERROR("116"),//前视传感器异常
    GYROSCOPE_ERROR("117"),//陀螺仪异常
    STRAINER_BLOCK("118"),//过滤网堵塞
    FAN_ERROR("119"),//风机异常
    WATERBOX_ERROR("120"),//水箱异常(分离出拖地模块异常)
    PLATE_JAMMED("121"),//托盘抬不起来
    AIRFILTER_UNINSTALL("201"),//滤网未安装
    ULTRASONIC_COMPONENT_ABNORMAL("202"),//超声波组件异常
    SMALL_WHEEL_ERROR("203"),//小轮异常
    WHEEL_HANG("204"),//轮子悬空
    ION_STERILIZE_EXHAUSTED("205"),//离子消毒模块寿命耗尽
    ION_STERILIZE_ABNORMAL("206"),//离子消毒模块异常
    ION_STERILIZE_FAULT("207"),//离子消毒模块故障
    /**
     * Returned by getEnum only for the literal "unknow".
     */
    UNKNOW("unknow"),
    ;

    DeviceErr(String value){
        this.value = value;
    }
    /**
     * Exact string match. Unknown codes and null return null rather than UNKNOW.
     */
    public static DeviceErr getEnum(String value){
        DeviceErr[] values = DeviceErr.values();
        for (DeviceErr status:values) {
            if(status.getValue().equals(value))
                return status;
        }
        return null;
    }
    private final String value;
    public String getValue(){
        return value;
    }
}
