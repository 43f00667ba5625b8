package com.elnolor.bluetooth_sdk;

import com.elnolor.bluetooth_lib_client.client.PayloadResponse;
import com.elnolor.bluetooth_lib_client.client.TypedPayload;

/**
 * Static-only utility; final, so it cannot be subclassed.
 */
public final class CommandSender {
    public static void send(BluetoothConnection connection, String command, String jsonData,
                            String nn, PayloadResponse payloadResponse) {
    }

    /** Hands a request with its topic and task id to the listener, under its name. */
    public static void sendCommand(DeviceListener listener, String topic, String taskId, String name, TypedPayload payload) {
        listener.request(name, payload);
    }
}
