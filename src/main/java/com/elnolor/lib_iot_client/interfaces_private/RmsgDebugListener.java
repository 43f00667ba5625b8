package com.elnolor.lib_iot_client.interfaces_private;

/**
 * Sees the raw messages the client sends, receives and collects, for debugging.
 */
public interface RmsgDebugListener {
    void onSend(String data);

    void onReceive(String data);

    void onCollect(String data);
}
