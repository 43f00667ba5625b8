package com.elnolor.bluetooth_lib_client.bridge.notification;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Command 0: the uid of a notification and the attributes wanted from it. */
public class GetNotificationAttributesCommand {
    public int notificationUid;
    private final List<AttributeId> attributeIds = new ArrayList<>();

    /** Null when the data is not this command or is cut short (the rest is still to come). */
    public static GetNotificationAttributesCommand parse(byte[] data) {
        if (data == null || data.length < 5 || data[0] != 0) {
            return null;
        }
        GetNotificationAttributesCommand command = new GetNotificationAttributesCommand();
        command.notificationUid = AncsBytes.readUid(data, 1);
        return AncsBytes.readAttributeIds(data, 5, true, command.attributeIds) ? command : null;
    }

    public List<AttributeId> getAttributeIds() {
        return attributeIds;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        AncsBytes.writeUid(out, notificationUid);
        AncsBytes.writeAttributeIds(out, attributeIds, true);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return "uid=" + notificationUid + ";attributeIds=" + attributeIds;
    }
}
