package com.elnolor.ngiot.techbase.bean;

/** A message of the cloud: a name and its payload. */
public class NgMessage extends TechMessage {
    public NgMessage(String name, MessagePayload payload) {
        super(name, payload);
    }
}
