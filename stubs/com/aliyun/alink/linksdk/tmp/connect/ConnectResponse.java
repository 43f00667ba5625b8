/*
 * Stand-in for the Aliyun link SDK's connection response (vendor code, not served): a reply of a
 * connection, wrapping the transport's own message.
 */
package com.aliyun.alink.linksdk.tmp.connect;

public abstract class ConnectResponse<T> {
    protected T response;

    public ConnectResponse(T response) {
        this.response = response;
    }

    public abstract byte[] getPayload();

    public abstract void setRequestId(String requestId);

    public abstract boolean isSuccess();

    public abstract String getTopic();

    public abstract int getCode();

    public abstract String getErrorMessage();
}
