package com.elnolor.ngiot.techbase.bean;

import com.elnolor.ngiot.techbase.enums.PayloadType;

/** The payload of a command or report passed between the techs. */
public class Payload extends MessagePayload {
    public Payload(PayloadType type, byte[] data) {
        super(type, data);
    }
}
