/*
 * Holds receiveId as a long, unlike the String receiveId of UserReceiveInfoItem. Passing it across
 * needs a conversion such as String.valueOf.
 */
package com.obrinex.econetwork.bean;

public class UserSaveReceiveInfoResp {
    private long receiveId;

    public long getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(long receiveId) {
        this.receiveId = receiveId;
    }
}
