/*
 * String keys that name the reminder get, set and push messages.
 */
package com.obrinex.module.rag_change_v1;

public class RemindKeys {

    /**
     * 获取抹布更换提醒
     */
    public static final String GET_DUSTER_REMIND = "getDusterRemind";

    /**
     * 设置抹布更换提醒
     */
    public static final String SET_DUSTER_REMIND = "setDusterRemind";

    /**
     * Push type from the device, also returned as the launcher's listener name.
     */
    public static final String ON_DUSTER_REMIND = "onDusterRemind";
}
