package com.elnolor.ngiot.techbase.bean;

/** A named message one tech hands to another: the command's name and its payload. */
public class TechMessage extends Message {

    public TechMessage(String name, MessagePayload payload) {
        super(name, payload);
    }

    /** The command's name; the same as getCommand. */
    public String getName() {
        return getCommand();
    }

    /** The payload; the same as getPayload. */
    public MessagePayload getBody() {
        return getPayload();
    }
}
