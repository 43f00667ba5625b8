/*
 * String keys for a device bridge: two device identity keys (model and class), and paired get/on
 * names for fault and consumable-life information.
 */
package com.obrinex.module.user_menu_v1;

public class BridgeKeys {
    public static final String ROBOT_MODEL = "robotModel"; // 设备model
    public static final String ROBOT_CLASS = "robotClass"; // 设备class

    public static final String GET_ERROR = "getError"; // 获取故障信息
    public static final String ON_ERROR = "onError";

    public static final String GET_LIFE_SPAN = "getLifeSpan"; // 获取耗材信息
    public static final String ON_LIFE_SPAN = "onLifeSpan";
}
