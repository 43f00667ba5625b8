/*
 * Holds one agreement URL string, with a getter and no setter.
 */
package com.obrinex.econetwork.bean;

public class AgreementUrlBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
