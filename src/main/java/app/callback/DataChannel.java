/*
 * Channel that receives data; by default sendRequest refuses each request through Dispatcher with
 * an error.
 */
package app.callback;

import app.device.framework.callback.ResultCallback;

public interface DataChannel {
    default void sendRequest(String param, ResultCallback callback) {
        Dispatcher.dispatch(this, param, callback);
    }

    void receiveData(String channel, String data);
}
