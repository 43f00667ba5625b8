/*
 * Names of the robot requests and of the suction change notice.
 */
package com.obrinex.module.clean_speed_v1;

/**
 * 模块内部一些常量,如MQTT的方法名
 */
public class SpeedConstants {
    public static final String GET_SPEED = "getSpeed";// 获取吸力
    public static final String SET_SPEED = "setSpeed";// 设置吸力
    public static final String ON_SPEED = "onSpeed";// 吸力变化通知

}
