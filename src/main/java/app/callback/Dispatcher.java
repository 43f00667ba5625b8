package app.callback;

import app.device.framework.callback.ResultCallback;

/**
 * Declared final, so it cannot be extended; its entry point is static.
 */
public final class Dispatcher {

    /** The error code of a request that reached a channel with no handler for requests. */
    public static final int NO_HANDLER = -1;

    /**
     * The answer of a channel that handles no requests of its own (DataSender hands a module
     * request to the named receiver after its receiveData): the request is refused, so its sender
     * is not left waiting.
     */
    public static void dispatch(DataChannel channel, String param, ResultCallback callback) {
        if (callback != null) {
            callback.onError(NO_HANDLER, channel.getClass().getSimpleName() + " handles no request: " + param);
        }
    }
}
