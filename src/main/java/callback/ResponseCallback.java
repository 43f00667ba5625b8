package callback;

/** A robot command's answer: its text, or an error code and message (received as onFailure). */
public interface ResponseCallback extends app.device.framework.callback.ResultCallback {

    void onSuccess(String result);

    default void onError(int code, String message) {
        onFailure(code, message);
    }

    default void onFailure(int code, String message) {
    }
}
