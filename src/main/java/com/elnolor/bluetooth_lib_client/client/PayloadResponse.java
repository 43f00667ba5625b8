/*
 * A typed payload that also keeps its type and body in its own fields; getType and getBody return
 * those, and BluetoothDeviceClient fills the body with the parsed data JSON text or null.
 */
package com.elnolor.bluetooth_lib_client.client;

public class PayloadResponse<T> extends TypedPayload<T> {
    private BluetoohtPayloadType type;
    private T body;

    public PayloadResponse(BluetoohtPayloadType type, T body) {
        super(type, body);
        this.type = type;
        this.body = body;
    }

    public T getBody() {
        return body;
    }

    public BluetoohtPayloadType getType() {
        return type;
    }
}
