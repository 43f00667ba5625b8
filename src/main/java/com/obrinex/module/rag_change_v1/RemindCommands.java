/*
 * Command names sent in MQTTObject requests, and matched against pushed data, by RemindManager.
 */
package com.obrinex.module.rag_change_v1;

public class RemindCommands {
    // 获取
    public static final String GET_REMIND = "getDusterRemind";

    // 设置
    public static final String SET_REMIND = "setDusterRemind";

    // 主动上报
    public static final String ON_REMIND = "onDusterRemind";
}
