package com.elnolor.ngiot.techbase.bean;

/** A request the app sends to a device: the command's name and its payload. */
public class NgRequest extends TechMessage {
    public NgRequest(String name, NgPayload payload) {
        super(name, payload);
    }
}
