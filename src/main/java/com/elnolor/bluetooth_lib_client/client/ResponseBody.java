/*
 * Holds the code, msg and data that parseBody copies out of a reply's "body" object; a key missing
 * from the reply leaves its field null.
 */
package com.elnolor.bluetooth_lib_client.client;

public class ResponseBody {
    /**
     * Integer rather than int, so a missing code stays null instead of 0.
     */
    private Integer code;
    private String msg;
    private String data;

    public Integer getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
