package com.elnolor.ngiot.techbase.bean;

import com.elnolor.ngiot.techbase.enums.PayloadType;

/** The payload of a request the app sends to a device. */
public class NgPayload extends MessagePayload {
    public NgPayload(PayloadType type, byte[] data) {
        super(type, data);
    }
}
