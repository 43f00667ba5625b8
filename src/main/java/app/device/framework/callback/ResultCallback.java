package app.device.framework.callback;

/**
 * The reply to one request sent to a robot or the cloud: the result text, or an error code and
 * message.
 */
public interface ResultCallback {
    void onSuccess(String result);

    void onError(int errorCode, String errorMsg);
}
