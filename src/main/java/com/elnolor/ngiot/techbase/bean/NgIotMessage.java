package com.elnolor.ngiot.techbase.bean;

/**
 * A message to a device that carries the id its answer is paired by.
 */
public class NgIotMessage extends NgMessage {
    public NgIotMessage(String name, MessagePayload payload) {
        super(name, payload);
    }

    public void setReqId(String reqId) {
        setRequestId(reqId);
    }
}
