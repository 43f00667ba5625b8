/*
 * Single-method generic callback; MapBoundsTask delivers its result map through it.
 */
package app.map.draw;

public interface MapResultCallback<T> {
    void onResult(T result);
}
