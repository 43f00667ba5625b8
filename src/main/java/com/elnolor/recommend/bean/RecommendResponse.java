/*
 * Wraps a recommendation reply as a header holding a result code and error message, plus a body of
 * any type T.
 */
package com.elnolor.recommend.bean;

/**
 * 推荐系统接口返回数据实体
 */
public class RecommendResponse<T> {
    private ResponseHeader header;
    private T body;

    public T getBody() {
        return body;
    }

    public ResponseHeader getHeader() {
        return header;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setHeader(ResponseHeader header) {
        this.header = header;
    }
}
