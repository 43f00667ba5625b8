/*
 * Serializable pair of strings, Android and IOS, printed together by toString.
 */
package com.obrinex.module.wifi_config_v1.entity;

import java.io.Serializable;

public class SupportVer implements Serializable {

    private String Android;
    private String IOS;

    /**
     * The only constructor needs the Android value, so there is no no-argument form; IOS stays
     * null until setIOS is called.
     */
    public SupportVer(String android) {
        Android = android;
    }

    public String getAndroid() {
        return Android;
    }

    public String getIOS() {
        return IOS;
    }



    public void setAndroid(String android) {
        Android = android;
    }

    public void setIOS(String IOS) {
        this.IOS = IOS;
    }

    @Override
    public String toString() {
        return "SupportVer{"
            + "Android='" + Android + '\'' + ", IOS='" + IOS + '\'' + '}';
    }
}
