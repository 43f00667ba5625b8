/*
 * Mutable pair of a psk string and a boolean flag, both set in the constructor and replaceable
 * through setters. toString prints both values as plain text.
 */
package com.elnolor.ngiot.techbase.bean;

public class PskBean {
    private String psk;
    private boolean flag;

    public PskBean(String psk, boolean flag) {
        this.psk = psk;
        this.flag = flag;
    }

    public String getPsk() {
        return this.psk;
    }

    public boolean isFlag() {
        return this.flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public String toString() {
        return "PskBean{psk='" + this.psk + '\'' + ", flag=" + this.flag + '}';
    }
}
