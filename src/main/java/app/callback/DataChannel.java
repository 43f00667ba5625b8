package app.callback;

import app.device.framework.callback.ResultCallback;

/**
 * Requests answer through a callback; incoming data arrives paired with a channel string.
 */
public interface DataChannel {
    void sendRequest(String param, ResultCallback callback);

    void receiveData(String channel, String data);
}
