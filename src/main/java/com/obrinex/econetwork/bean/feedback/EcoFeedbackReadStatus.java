package com.obrinex.econetwork.bean.feedback;

/**
 * Read status of feedback for one user id. readStatus stays a raw string.
 */
public class EcoFeedbackReadStatus {
    private String uid;
    private String readStatus;

    public String getReadStatus() {
        return readStatus;
    }

    public String getUid() {
        return uid;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
