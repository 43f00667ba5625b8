/*
 * Pairs a request header with a generic body so that both travel as one serializable request
 * object.
 */
package com.obrinex.robot.robotdata.ecoprotocol.api;

import java.io.Serializable;

public class BaseRequestPayload<T> implements Serializable {

    /**
     * The setter and getter use the raw BaseBody type, so the type argument T is not checked when
     * a body is stored or read.
     */
    private BaseBody<T> body;
    /**
     * A RequestHeader records its timestamp when it is constructed, so set a freshly built header
     * on each request.
     */
    private RequestHeader header;

    public BaseBody getBody() {
        return body;
    }

    public RequestHeader getHeader() {
        return header;
    }

    public void setBody(BaseBody body) {
        this.body = body;
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
    }
}
