/*
 * Holds one BaseBody as the request payload. The getter and setter use the raw BaseBody type, so T
 * goes unchecked.
 */
package com.obrinex.robot.robotdata.aliprotocol.api;

import com.obrinex.robot.robotdata.ecoprotocol.api.BaseBody;

import java.io.Serializable;

/**
 * 请求参数基类
 */

public class BaseRequestPayload<T> implements Serializable {

    private BaseBody<T> body;

    public BaseBody getBody() {
        return body;
    }

    public void setBody(BaseBody body) {
        this.body = body;
    }
}
