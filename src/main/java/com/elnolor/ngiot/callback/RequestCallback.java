package com.elnolor.ngiot.callback;

import com.elnolor.ngiot.techbase.bean.Hosts;

/**
 * Request callback interface.
 */
public interface RequestCallback {

    /**
     * Called when the data is handled successfully
     *
     * @param data The data to handle
     */
    void onSuccess(Hosts data);

    /**
     * Called when the data handling is failed
     *
     * @param data The data to handle
     * @param throwable The {@code Throwable} instance if any
     */
    void onFailure(Hosts data, Throwable throwable);
}
