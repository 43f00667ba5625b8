/*
 * Generic holder that pairs a payload of any type with its IOTPayloadType tag, read back through
 * getters.
 */
package com.elnolor.lib_iot_client;

public class IOTPayload<T>{

    private IOTPayloadType payloadType;

    private T payload;

    /**
     * Leaves both fields null.
     */
    public IOTPayload(){}
    public IOTPayload(IOTPayloadType payloadType,T payload){
        this.payloadType = payloadType;
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }

    public IOTPayloadType getPayloadType() {
        return payloadType;
    }
}
