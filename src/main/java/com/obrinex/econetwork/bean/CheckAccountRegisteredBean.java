/*
 * Deprecated holder for a message and a registration flag string; it exposes only getters.
 */
package com.obrinex.econetwork.bean;

/**
 *   Description: 检查账号是否被注册了
 */

@Deprecated
public class CheckAccountRegisteredBean {

    private String msg;
    private String isRegistered;// Y：已注册； N：未注册。


    public String getMsg() {
        return msg;
    }

    /**
     * Case-insensitive, so "y" and "Y" both count as registered, while null or any other value
     * gives false.
     */
    public boolean isRegistered() {
        return "Y".equalsIgnoreCase(isRegistered);
    }


}
