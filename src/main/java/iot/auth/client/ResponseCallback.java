/*
 * Receives a request's outcome: onResponse with the response, or onFailure with the exception.
 */
package iot.auth.client;

public interface ResponseCallback {

    public void onResponse(Request2 request, Response2 response);

    public void onFailure(Request2 request, Exception exception);

}
