/*
 * Lifecycle listener with start, progress, error-code and stop notifications.
 */
package com.elnolor.bluetooth_lib_client.client;

public interface ConnectionListener2 {
    void onStart();

    void onProgress(int progress);

    void onError(int errorCode);

    void onStop();
}
