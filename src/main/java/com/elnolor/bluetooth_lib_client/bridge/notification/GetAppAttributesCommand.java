/*
 * Reads and writes command 1: the byte 1, the app identifier in UTF-8 ended by a zero byte, then
 * attribute ids that carry no lengths.
 */
package com.elnolor.bluetooth_lib_client.bridge.notification;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Command 1: an app identifier (ended by a zero byte) and the attributes wanted for it. */
public class GetAppAttributesCommand {
    public String appIdentifier;
    private final List<AttributeId> attributeIds = new ArrayList<>();

    public static GetAppAttributesCommand parse(byte[] data) {
        // The data needs the command byte and at least one more byte. end is the zero byte that
        // ends the identifier: 01 61 00 07 gives end 2, identifier "a" and attribute id 7.
        int end = data == null || data.length < 2 || data[0] != 1 ? -1 : AncsBytes.indexOfZero(data, 1);
        if (end < 0) {
            return null;
        }
        GetAppAttributesCommand command = new GetAppAttributesCommand();
        command.appIdentifier = new String(data, 1, end - 1, StandardCharsets.UTF_8);
        // Attribute ids are read from just after the zero byte, always without lengths.
        AncsBytes.readAttributeIds(data, end + 1, false, command.attributeIds);
        return command;
    }

    public List<AttributeId> getAttributeIds() {
        return attributeIds;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        // appIdentifier must be set before this call, because getBytes on null throws.
        byte[] id = appIdentifier.getBytes(StandardCharsets.UTF_8);
        out.write(id, 0, id.length);
        out.write(0);
        AncsBytes.writeAttributeIds(out, attributeIds, false);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return "appIdentifier=" + appIdentifier + ";attributeIds=" + attributeIds;
    }
}
