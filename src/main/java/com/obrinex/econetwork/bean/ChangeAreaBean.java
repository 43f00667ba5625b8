package com.obrinex.econetwork.bean;

/**
 * Holds a single re-login flag as raw text, with no boolean helper or parsing.
 */
public class ChangeAreaBean {
    private String isNeedReLogin;

    public String getIsNeedReLogin() {
        return isNeedReLogin;
    }

    public void setIsNeedReLogin(String isNeedReLogin) {
        this.isNeedReLogin = isNeedReLogin;
    }
}
