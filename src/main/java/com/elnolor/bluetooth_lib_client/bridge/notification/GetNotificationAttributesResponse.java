/*
 * Reads and writes the answer to command 0: the byte 0, a 4-byte little-endian uid, then
 * attributes as id, 2-byte length and value. parse and toBytes use the same layout.
 */
package com.elnolor.bluetooth_lib_client.bridge.notification;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The answer to command 0: the notification's uid, then each asked attribute. */
public class GetNotificationAttributesResponse {
    public int notificationUid;
    private final List<AttributeValue> attributes = new ArrayList<>();

    public static GetNotificationAttributesResponse parse(byte[] data) {
        // The 5 bytes are the command byte plus the 4-byte uid. With nothing after them, the
        // response is valid and has no attributes.
        if (data == null || data.length < 5 || data[0] != 0) {
            return null;
        }
        GetNotificationAttributesResponse response = new GetNotificationAttributesResponse();
        response.notificationUid = AncsBytes.readUid(data, 1);
        // Returns null when the last attribute's length runs past the end of the data.
        return AncsBytes.readAttributes(data, 5, response.attributes) ? response : null;
    }

    public void addAttribute(byte id, byte[] value) {
        attributes.add(new AttributeValue(id, value));
    }

    public List<AttributeValue> getAttributes() {
        return attributes;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        // The uid is written low byte first, the way readUid reads it back.
        AncsBytes.writeUid(out, notificationUid);
        AncsBytes.writeAttributes(out, attributes);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return "uid=" + notificationUid + ";attributes=" + attributes;
    }
}
