package com.obrinex.robot.robotdata.ecoprotocol.api;

import java.io.Serializable;

/**
 * Response body: the result code as text ("0" is success), its message and the typed data.
 */
public class BaseRespBody<T> implements Serializable {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
