package app.callback;

import app.device.framework.callback.ResultCallback;

/**
 * Declared final, so it cannot be extended; its entry point is static.
 */
public final class Dispatcher {

    public static void dispatch(DataChannel channel, String param, ResultCallback callback) {
    }
}
