package com.elnolor.ngiot.techbase.bean;

/**
 * A named message one tech hands to another: the command's name and its payload, and for a
 * request the id its answer is paired by (none: the tech makes one).
 */
public class TechMessage extends Message {
    private String requestId;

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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
