/*
 * Header-and-body container that handleMqtt fills and Gson serializes into the request JSON; the
 * body is left null when there are no params.
 */
package com.obrinex.module_platform.protocol.ecoprotocol;

import com.obrinex.robot.robotdata.ecoprotocol.api.BaseBody;

import java.io.Serializable;

public class BaseRequestPayload<T> implements Serializable {
    private RequestHeader header;
    private BaseBody<T> body;

    /**
     * Getter and setter use the raw BaseBody type, so the type parameter is not checked when a
     * body is set.
     */
    public BaseBody getBody() {
        return this.body;
    }

    public RequestHeader getHeader() {
        return this.header;
    }

    public void setBody(BaseBody body) {
        this.body = body;
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
    }
}
