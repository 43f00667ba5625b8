/*
 * Command 2 takes six bytes: the byte 2, a 4-byte little-endian uid, then the action id.
 */
package com.elnolor.bluetooth_lib_client.bridge.notification;

/** Command 2: perform the positive (0) or negative (1) action on a notification. */
public class NotificationAction {
    public int notificationUid;
    public byte actionId;

    public static NotificationAction parse(byte[] data) {
        // Bytes after the sixth are ignored.
        if (data == null || data.length < 6 || data[0] != 2) {
            return null;
        }
        NotificationAction action = new NotificationAction();
        action.notificationUid = AncsBytes.readUid(data, 1);
        action.actionId = data[5];
        return action;
    }

    public byte[] toBytes() {
        // The uid goes out low byte first, matching readUid.
        return new byte[]{2, (byte) notificationUid, (byte) (notificationUid >> 8), (byte) (notificationUid >> 16),
                (byte) (notificationUid >> 24), actionId};
    }
}
