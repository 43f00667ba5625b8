package app.bridge;

/**
 * Where a plug-in method sends its answer to the JS side.
 */
public interface JsCallback {
}
