package com.obrinex.module.wifi_config_v1.entity;

/** One entry of the setup error dictionary (/api/pim/dictionary/getErrDetail): a step code and its message. */
public class ErrorDetail {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
