/*
 * Pairs an areaCode string with a mobileAreaNo string. MobileAreaNoInfos holds a list of these,
 * and neither class validates or formats the values.
 */
package com.obrinex.econetwork.bean;

public class MobileAreaNoInfo {
    private String areaCode;

    private String mobileAreaNo;

    public String getAreaCode() {
        return areaCode;
    }

    public String getMobileAreaNo() {
        return mobileAreaNo;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setMobileAreaNo(String mobileAreaNo) {
        this.mobileAreaNo = mobileAreaNo;
    }
}
