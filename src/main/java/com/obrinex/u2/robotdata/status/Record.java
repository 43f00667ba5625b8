/*
 * Pairs a type string and an integer code with a payload of any type. The code is a primitive int,
 * so an unset code reads as 0.
 */
package com.obrinex.u2.robotdata.status;

public class Record {
    private String type;
    private Object payload;
    private int code;
    public String getType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }

    public int getCode() {
        return code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
