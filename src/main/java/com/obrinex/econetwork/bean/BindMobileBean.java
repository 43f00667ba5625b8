/*
 * Holds the result of a mobile binding: a result type string tested by two predicates, plus a tip
 * message and an alert message.
 */
package com.obrinex.econetwork.bean;

/**
 * 绑定手机号时，有可能的返回值
 */
public class BindMobileBean {

    private String bindResultType;    // REGISTERED 已注册过
                                    // HAS_SAME_TYPE_ACCOUNT 已有同类型账号
    private String tipMsg ;         // 提示消息
    private String alertMsg;        // 弹框消息


    public String getAlertMsg() {
        return alertMsg;
    }

    public String getBindResultType() {
        return bindResultType;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    /**
     * Exact, case-sensitive match. Calling equals on the literal means a null type returns false
     * instead of throwing.
     */
    public boolean hasRegistered() {
        return "REGISTERED".equals(bindResultType);
    }

    /**
     * Same matching rules as hasRegistered. Because bindResultType holds one value, at most one of
     * the two predicates is true.
     */
    public boolean hasSameTypeAccount() {
        return "HAS_SAME_TYPE_ACCOUNT".equals(bindResultType);
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public void setBindResultType(String bindResultType) {
        this.bindResultType = bindResultType;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }
}
