/*
 * Reads and writes the answer to command 1: the byte 1, the app identifier in UTF-8 ended by a
 * zero byte, then attributes as id, 2-byte length and value. Attributes can be built with
 * addAttribute before toBytes, or they are filled in by parse.
 */
package com.elnolor.bluetooth_lib_client.bridge.notification;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The answer to command 1: the app identifier (ended by a zero byte), then each asked attribute. */
public class GetAppAttributesResponse {
    public String appIdentifier;
    private final List<AttributeValue> attributes = new ArrayList<>();

    public static GetAppAttributesResponse parse(byte[] data) {
        // Same opening as the command: byte 1, then a zero byte found from index 1 onward.
        int end = data == null || data.length < 2 || data[0] != 1 ? -1 : AncsBytes.indexOfZero(data, 1);
        if (end < 0) {
            return null;
        }
        GetAppAttributesResponse response = new GetAppAttributesResponse();
        // A zero byte at index 1 gives an empty identifier.
        response.appIdentifier = new String(data, 1, end - 1, StandardCharsets.UTF_8);
        // Returns null when any attribute is cut short, even though its identifier was read.
        return AncsBytes.readAttributes(data, end + 1, response.attributes) ? response : null;
    }

    public void addAttribute(byte id, byte[] value) {
        attributes.add(new AttributeValue(id, value));
    }

    public List<AttributeValue> getAttributes() {
        return attributes;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        // A null identifier is written as the zero byte alone.
        byte[] id = (appIdentifier == null ? "" : appIdentifier).getBytes(StandardCharsets.UTF_8);
        out.write(id, 0, id.length);
        out.write(0);
        AncsBytes.writeAttributes(out, attributes);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return "appIdentifier=" + appIdentifier + ";attributes=" + attributes;
    }
}
