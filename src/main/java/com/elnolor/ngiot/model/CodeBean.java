/*
 * JSON body holding a single integer result code under property "c", with a no-argument
 * constructor so Jackson can instantiate it.
 */
package com.elnolor.ngiot.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CodeBean {
    @JsonProperty("c")
    private int code;

    public CodeBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CodeBean(int code) {
        this.code = code;
    }

}
