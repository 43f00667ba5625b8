package com.elnolor.bluetooth_sdk;

import com.elnolor.bluetooth_lib_client.client.TypedPayload;

/**
 * A receiver of BlueToothModule: events as JSON text, and the robot's requests and responses by
 * topic. Receivers are kept by their id.
 */
public interface DeviceListener {

    void onResult(String name, String data);

    String getListenerId();

    default void request(String name, TypedPayload payload) {
    }

    /** A request that comes with its topic and task id; it is handled as a request of its name. */
    default void requestWithParams(String topic, String taskId, String name, TypedPayload payload) {
        request(name, payload);
    }
}
