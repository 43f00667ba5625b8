package com.elnolor.ngiot.techbase.bean;

import com.elnolor.ngiot.techbase.enums.PayloadType;

/** A message's payload: its format (JSON, XML or raw) and its bytes. */
public class MessagePayload {
    private final PayloadType type;
    private final byte[] data;

    public MessagePayload(PayloadType type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public PayloadType getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    /** The payload's bytes; the same as getData. */
    public byte[] getBytes() {
        return data;
    }
}
