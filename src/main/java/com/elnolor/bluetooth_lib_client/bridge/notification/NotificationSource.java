/*
 * The notice is eight bytes: event id, flags, category id, category count, then the uid,
 * little-endian. parse and toBytes use this same layout.
 */
package com.elnolor.bluetooth_lib_client.bridge.notification;

/** The 8-byte notice of a notification added (0), modified (1) or removed (2). */
public class NotificationSource {
    public byte eventId;
    public byte eventFlags;
    public byte categoryId;
    public byte categoryCount;
    public int notificationUid;

    public NotificationSource(byte eventId, byte eventFlags, byte categoryId, byte categoryCount, int notificationUid) {
        this.eventId = eventId;
        this.eventFlags = eventFlags;
        this.categoryId = categoryId;
        this.categoryCount = categoryCount;
        this.notificationUid = notificationUid;
    }

    public static NotificationSource parse(byte[] data) {
        // Bytes after the eighth are ignored.
        if (data == null || data.length < 8) {
            return null;
        }
        // The uid is bytes 4 to 7.
        return new NotificationSource(data[0], data[1], data[2], data[3], AncsBytes.readUid(data, 4));
    }

    public byte[] toBytes() {
        // The uid is split low byte first, so parse reads it back unchanged.
        return new byte[]{eventId, eventFlags, categoryId, categoryCount, (byte) notificationUid,
                (byte) (notificationUid >> 8), (byte) (notificationUid >> 16), (byte) (notificationUid >> 24)};
    }

    @Override
    public String toString() {
        return "eventId=" + eventId + ";eventFlags=" + eventFlags + ";categoryId=" + categoryId
                + ";categoryCount=" + categoryCount + ";uid=" + notificationUid;
    }
}
