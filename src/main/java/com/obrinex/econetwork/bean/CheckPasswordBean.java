/*
 * Holds a serial number and a password correctness flag string.
 */
package com.obrinex.econetwork.bean;

/**
 *   Description: 检验密码的bean
 */

public class CheckPasswordBean {

    /**
     * Both fields are package-private, so classes in this package can reach them without the
     * setters.
     */
    String serialNo;
    String isCorrect;// Y：密码正确

    public String getIsCorrect() {
        return isCorrect;
    }


    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Exact "Y" match; null, "y" or "N" all give false.
     */
    public boolean isCorrect() {
        return  "Y".equals(isCorrect);
    }


    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
