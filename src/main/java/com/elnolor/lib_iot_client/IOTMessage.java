package com.elnolor.lib_iot_client;

public class IOTMessage<T> {
    public IOTPayloadType messageType;
    public String name;
    public String origTopic;
    public T payload;
}
