/*
 * Shared string keys for module messages, routing, cached data and module containers; the class
 * holds only static constants, so serialising an instance carries none of them.
 */
package com.obrinex.module_sdk.bean;

import java.io.Serializable;

public class ModuleConstantKey implements Serializable {
    public final static  String ROBOT="robot";
    public final static  String OPTIONS="options";
    /**
     * NAME, PARAMS and REQUEST_KEY are spelled like the name, params and requestKey fields of
     * ModuleDataObject.
     */
    public final static  String NAME="name";
    public final static  String PARAMS="params";
    public final static  String DATA="data";
    public final static String MODULE = "module";

    /**
     * ROBOT_INFO_SETNICKNAME begins with the ROBOT_INFO text, so a prefix test on "robot_info"
     * would match both keys.
     */
    public final static  String ROBOT_INFO="robot_info";
    public final static  String REQUEST_KEY="requestKey";
    public final static  String ROBOT_INFO_SETNICKNAME="robot_info_setnickname";
    public final static  String MODULE_DESTROY="module_destroy";
    /**
     * These three values are compared as plain strings, so case counts: the H5 value is upper-case
     * while the other two are lower-case.
     */
    public final static  String MODULE_TYPE_NATIVE = "native";
    public final static  String MODULE_TYPE_RN = "rn";
    public final static  String MODULE_TYPE_H5 = "H5";

    //数据缓存key
    public final static  String PRIVACY_POLICY="Privacy_Policy";
    public final static String GET_CACHE_DATA="get_cache_data";
    public final static String SAVE_CACHE="save_cache";
    public final static String CALCED_KEY_PRIVACYPOLICYSTATE="CALCED_privacypolicystate";

    //router
    public final static  String ROUTER_NAME="route_name";
    public final static  String ROUTER_PLATFORM="platform";
    public final static  String NEED_TARGET="need_target";



    //OTA模块容器使用
    public final static  String OTA_KEY_CURRENT_VERSION = "ota_key_current_version";
    //OTA模块容器更多入口使用
    public final static  String OTA_SILENCE_KEY_FR_MORE = "ota_from_more_list";
    public final static  String OTA_KEY_IS_FORCE = "ota_key_is_force";
    public final static  String OTA_KEY_IS_FORCE_VERSION = "ota_key_is_force_version";


    /**
     * 预约模块容器使用
     */
    public final static  String APPOINTMENT_KEY_CURRENT_TAB = "appointment_key_current_tab";
    /**
     * 预约模块容器使用给RN侧颜色
     */
    public final static  String APPOINTMENT_KEY_COLOR4= "appointment_key_color4";
}
