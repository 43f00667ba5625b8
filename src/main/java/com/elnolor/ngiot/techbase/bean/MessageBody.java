package com.elnolor.ngiot.techbase.bean;

import com.elnolor.ngiot.techbase.enums.PayloadType;

/** The body of a message another device reported. */
public class MessageBody extends MessagePayload {
    public MessageBody(PayloadType type, byte[] data) {
        super(type, data);
    }
}
