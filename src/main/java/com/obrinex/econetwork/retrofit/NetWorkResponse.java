package com.obrinex.econetwork.retrofit;

import java.io.Serializable;

/**
 * The envelope of every API answer: code "0000" on success, a message, the server time and the
 * data.
 */
public class NetWorkResponse<T> implements Serializable {
    private String code;
    private String msg;
    private long time;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
