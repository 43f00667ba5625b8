package callback;

/**
 * The end of a step without a result: success, or failure. The failure reaches whichever of
 * onFailure or onFailed the receiver handles.
 */
public interface SimpleCallback {

    void onSuccess();

    default void onFailure() {
    }

    default void onFailed() {
        onFailure();
    }

    default void onFail() {
        onFailed();
    }
}
