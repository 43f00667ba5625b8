/*
 * Contract for sending string key/value events and reporting the keys listened to.
 */
package com.obrinex.k750.base;

public interface EventHandler {
    void sendEvent(String key, String value);

    String[] getListenerKeys();
}
