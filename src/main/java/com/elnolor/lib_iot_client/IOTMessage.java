/*
 * Generic envelope pairing a message name and a payload of type T with its IOTPayloadType and a
 * topic string; all fields are public and mutable.
 */
package com.elnolor.lib_iot_client;

public class IOTMessage<T> {
    public IOTPayloadType messageType;
    public String name;
    public String origTopic;
    public T payload;

    public IOTMessage() {
    }

    /**
     * Leaves origTopic null; the no-argument constructor leaves all four fields null.
     */
    public IOTMessage(String name, T payload, IOTPayloadType messageType) {
        this.name = name;
        this.payload = payload;
        this.messageType = messageType;
    }
}
