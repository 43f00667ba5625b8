/*
 * Callback that receives an IOTNotify; it has a single method, so a lambda can implement it.
 */
package com.elnolor.lib_iot_client;

public interface NotifyListener {
    void onNotify(IOTNotify notify);
}
