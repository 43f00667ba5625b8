/*
 * String constants for the advanced-mode feature: three MQTT interface names for setting, getting
 * and reporting the mode, and two cache keys that the view model reads or writes.
 */
package com.obrinex.module.senior_func_v1;

/**
 * 高级模式 mqtt 接口名与缓存键
 */
public class AdvancedModeKeys {
    /**
     * 设置高级模式
     */
    public static final String SET_ADVANCED_MODE = "setAdvancedMode";
    /**
     * 获取高级模式
     */
    public static final String GET_ADVANCED_MODE = "getAdvancedMode";
    /**
     * 上报高级模式
     */
    public static final String ON_ADVANCED_MODE = "onAdvancedMode";
    public static final String CALCED_ADVANCED_MODE = "CALCED_advancemode";
    public static final String CALCED_CLEAN_INFO = "CALCED_cleaninfo";

}
