package com.elnolor.bluetooth_sdk;

import com.elnolor.bluetooth_lib_client.client.PayloadResponse;

/**
 * Static-only utility; final, so it cannot be subclassed.
 */
public final class CommandSender {
    public static void send(BluetoothConnection connection, String command, String jsonData,
                            String nn, PayloadResponse payloadResponse) {
    }
}
