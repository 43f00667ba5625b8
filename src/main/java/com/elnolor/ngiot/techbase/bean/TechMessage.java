package com.elnolor.ngiot.techbase.bean;

/** A named message one tech hands to another: the command's name and its payload. */
public class TechMessage {
    private final String name;
    private final MessagePayload payload;

    public TechMessage(String name, MessagePayload payload) {
        this.name = name;
        this.payload = payload;
    }

    public String getName() {
        return name;
    }

    public MessagePayload getPayload() {
        return payload;
    }

    /** The payload; the same as getPayload. */
    public MessagePayload getBody() {
        return payload;
    }
}
