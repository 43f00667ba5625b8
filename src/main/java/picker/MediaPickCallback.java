package picker;

/**
 * Takes over the result of a media pick: when shouldIntercept is true, onResult gets the picked
 * item (a File for an image).
 */
public interface MediaPickCallback {
    boolean shouldIntercept();

    void onResult(Object data);
}
