/*
 * Mutable holder for an API result: an integer code, a message, a localized message and an untyped
 * data payload, each set and read through plain accessors.
 */
package com.aliyun.iotx.linkvisual.apiclient;

public class ApiResponse {
    private int code;
    private String message;
    private String localizedMsg;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getLocalizedMsg() {
        return localizedMsg;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setLocalizedMsg(String localizedMsg) {
        this.localizedMsg = localizedMsg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Labels the message field as msg and prints null fields as the text null through string
        // concatenation. The data payload appears through its own toString.
        return "APIResponse{" +
                "code=" + code +
                ", msg='" + message + '\'' +
                ", localizedMsg='" + localizedMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
