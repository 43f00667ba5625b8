/*
 * Receives a transport-level HttpResponse on success, or the exception on failure.
 */
package iot.auth.client.handler;

public interface SendCallback {
    void onResponse(HttpResponse response);
    void onFail(Exception e);
}
