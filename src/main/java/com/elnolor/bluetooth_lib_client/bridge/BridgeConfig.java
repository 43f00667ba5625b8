/*
 * Holds shared constants: a -1 marker for invalid values, default text values, a debug switch that
 * parses to true, a package name and a build type.
 */
package com.elnolor.bluetooth_lib_client.bridge;

/**
 * 构建配置常量
 */
public class BridgeConfig {
    public static final int INVALID_VALUE = -1;//无效值
    public static final String DEFAULT_NAME = ""; //默认名称
    public static final String DEFAULT_TEXT = "";//默认文字
    public static final boolean DEBUG = Boolean.parseBoolean("true");//调试
    public static final String BRIDGE_PACKAGE = "com.brt.bluetooth.ibridge";//储存包名
    public static final String BUILD_TYPE = "debug";//构建类型
}
