/*
 * Holds the result of saving user details: an isCompleted value kept as a String rather than a
 * boolean, and a pointMsg text. Neither is interpreted here.
 */
package com.obrinex.econetwork.bean;

public class SaveUserDetailsResp {

    private String isCompleted;
    private String pointMsg;

    public String getIsCompleted() {
        return isCompleted;
    }

    public String getPointMsg() {
        return pointMsg;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setPointMsg(String pointMsg) {
        this.pointMsg = pointMsg;
    }
}
