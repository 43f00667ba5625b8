/*
 * Tags a byte body with a PayloadType. getBody and getData return the same array reference, so a
 * write through either one changes the stored body.
 */
package com.elnolor.ngiot.techbase.bean;

import com.elnolor.ngiot.techbase.enums.PayloadType;

public class AppDataPayload {
    private PayloadType type;
    private byte[] body;

    public AppDataPayload(PayloadType type, byte[] body) {
        this.type = type;
        this.body = body;
    }

    public byte[] getBody() {
        return this.body;
    }

    /** The body; the same as getBody. */
    public byte[] getData() {
        return this.body;
    }

    public PayloadType getType() {
        return this.type;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setType(PayloadType type) {
        this.type = type;
    }

    public String toString() {
        // Decodes the body with the platform default charset; a null body throws
        // NullPointerException here.
        return "AppDataPayload{type=" + this.type + ", body=" + new String(this.body) + "}";
    }
}
