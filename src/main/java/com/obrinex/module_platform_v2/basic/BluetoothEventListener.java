/*
 * Listeners name the event keys they handle and receive coded events with two untyped parameters.
 */
package com.obrinex.module_platform_v2.basic;

public interface BluetoothEventListener {
    String[] getListenerKeys();

    void onEvent(int code, String key1, Object param1, Object param2);
}
