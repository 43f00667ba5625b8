package app.core.iot.callback;

import app.device.framework.callback.ResultCallback;

/**
 * ResultCallback under the name the protocol request wrappers use.
 */
public interface RequestCallback extends ResultCallback {
}
