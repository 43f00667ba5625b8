/*
 * Holds one notification: the fields from its source notice, its uid, and its attributes kept in
 * the order they were added.
 */
package com.elnolor.bluetooth_lib_client.bridge.notification;

import java.util.ArrayList;
import java.util.List;

/** A notification kept for the device: its source fields and attributes (app id 0, title 1, ...). */
public class Notification2 {
    public byte eventId;
    public byte eventFlags;
    public byte categoryId;
    public byte categoryCount;
    public int uid;
    /**
     * Several attributes can share an id. getAttribute finds only the first one.
     */
    private final List<AttributeValue> attributes = new ArrayList<>();

    public void addAttribute(byte id, byte[] value) {
        attributes.add(new AttributeValue(id, value));
    }

    /**
     * Looks through the list in order and returns the first attribute with that id, or null.
     */
    public AttributeValue getAttribute(byte id) {
        for (AttributeValue attribute : attributes) {
            if (attribute.id == id) {
                return attribute;
            }
        }
        return null;
    }

    public List<AttributeValue> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return "uid=" + uid + ";eventId=" + eventId + ";categoryId=" + categoryId + ";attributes=" + attributes;
    }
}
