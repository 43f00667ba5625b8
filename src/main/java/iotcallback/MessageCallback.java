package iotcallback;

import callback.SendCallback;

/** The answer to a request sent through the channel manager: the cloud's message, or null and the error. */
public interface MessageCallback extends SendCallback {
}
