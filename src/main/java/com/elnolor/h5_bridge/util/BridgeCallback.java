/*
 * Callback for bridge results and events, each carrying JSON text.
 */
package com.elnolor.h5_bridge.util;

public interface BridgeCallback {
    void onResult2(String eventString, String jsonString);

    void onEvent(String eventString,String jsonString, String jsonString1);
}
