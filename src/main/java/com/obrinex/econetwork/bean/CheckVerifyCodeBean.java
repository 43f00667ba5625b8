package com.obrinex.econetwork.bean;

/**
 * Holds only the serial number returned by a verification check, read through its single getter.
 */
public class CheckVerifyCodeBean {
    private String serialNo; // 检查通过后返回的序列号

    public String getSerialNo() {
        return serialNo;
    }
}
