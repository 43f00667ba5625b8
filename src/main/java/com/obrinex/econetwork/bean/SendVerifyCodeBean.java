/*
 * Exposes one verifyId string through a getter only.
 */
package com.obrinex.econetwork.bean;

public class SendVerifyCodeBean {
    private String verifyId;

    public String getVerifyId() {
        return verifyId;
    }
}
