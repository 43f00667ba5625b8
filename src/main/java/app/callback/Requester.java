/*
 * Contract for a string request whose outcome is reported through a ResultCallback.
 */
package app.callback;

import app.device.framework.callback.ResultCallback;

public interface Requester {
    void request(String param, ResultCallback callback);
}
