/*
 * Pairs a payload value with a BluetoohtPayloadType tag. Both are set only at construction and
 * have no setters, so a receiver such as ClientCallback can check the type before reading the
 * value.
 */
package com.elnolor.bluetooth_lib_client.client;

public class TypedPayload<T> {
    private BluetoohtPayloadType type;
    private T payload;

    public TypedPayload(BluetoohtPayloadType type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }

    public BluetoohtPayloadType getType() {
        return type;
    }
}
