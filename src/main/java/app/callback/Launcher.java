/*
 * Holds launch, which takes a StateListener but makes no calls to it.
 */
package app.callback;

public final class Launcher {
    public static void launch(StateListener listener) {
    }
}
