/*
 * Processes one Request2 and reports its outcome to the given ResponseCallback;
 * RequestHandlerFactory chooses the implementation.
 */
package iot.auth.client.handler;

import iot.auth.client.Request2;
import iot.auth.client.ResponseCallback;

public interface RequestHandler {
    void handle(Request2 request, ResponseCallback callback);
}
