/*
 * Reads and writes the byte fields that the notification packet classes share. Uids and lengths
 * are little-endian, meaning the lowest byte comes first. Each parse method here has a matching
 * write method, so a packet parsed from bytes and turned back into bytes keeps the same layout.
 */
package com.elnolor.bluetooth_lib_client.bridge.notification;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** Little-endian fields and attribute lists as the notification service's packets carry them. */
final class AncsBytes {
    private AncsBytes() {
    }

    /**
     * The four bytes at offset become one int, the first byte lowest: bytes 01 02 00 00 give
     * 0x0201, which is 513. Masking each byte with 0xff keeps a negative byte from spreading its
     * sign into the higher bits. The caller must make sure that offset + 4 is within the array.
     */
    static int readUid(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }

    /**
     * ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each shift writes the next
     * byte, lowest first: 513 is written as 01 02 00 00, which readUid reads back.
     */
    static void writeUid(ByteArrayOutputStream out, int uid) {
        out.write(uid);
        out.write(uid >> 8);
        out.write(uid >> 16);
        out.write(uid >> 24);
    }

    /** Each attribute as id, 2-byte length, then its bytes. */
    static void writeAttributes(ByteArrayOutputStream out, List<AttributeValue> attributes) {
        for (AttributeValue attribute : attributes) {
            out.write(attribute.id);
            // The length goes out as two bytes, low byte first.
            out.write(attribute.length);
            out.write(attribute.length >> 8);
            // With a null value, only the id and the length are written.
            if (attribute.value != null) {
                out.write(attribute.value, 0, attribute.length);
            }
        }
    }

    /** Reads id, 2-byte length, bytes from offset to the end; false when the data is cut short. */
    static boolean readAttributes(byte[] data, int offset, List<AttributeValue> into) {
        while (offset < data.length) {
            // Each attribute needs at least the id and two length bytes. Attributes added before a
            // short read stay in into.
            if (offset + 3 > data.length) {
                return false;
            }
            // For example, 01 05 00 gives id 1 with a 5-byte value.
            int length = (data[offset + 1] & 0xff) | (data[offset + 2] & 0xff) << 8;
            if (offset + 3 + length > data.length) {
                return false;
            }
            byte[] value = new byte[length];
            System.arraycopy(data, offset + 3, value, 0, length);
            into.add(new AttributeValue(data[offset], value));
            // Moves past the header and the value to the next attribute. Data that ends exactly at
            // offset returns true with nothing added.
            offset += 3 + length;
        }
        return true;
    }

    /** Attribute ids of a request: title, subtitle and message (1 to 3) carry a 2-byte max length. */
    static boolean readAttributeIds(byte[] data, int offset, boolean withLengths, List<AttributeId> into) {
        while (offset < data.length) {
            // When withLengths is false, or the id is outside 1 to 3, no length follows and max
            // stays 0.
            byte id = data[offset++];
            int max = 0;
            if (withLengths && id >= 1 && id <= 3) {
                if (offset + 2 > data.length) {
                    return false;
                }
                // For example, 01 40 00 gives id 1 with a maximum length of 64.
                max = (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8;
                offset += 2;
            }
            into.add(new AttributeId(id, max));
        }
        return true;
    }

    static void writeAttributeIds(ByteArrayOutputStream out, List<AttributeId> ids, boolean withLengths) {
        for (AttributeId id : ids) {
            out.write(id.id);
            // Uses the same id rule as readAttributeIds, so written ids parse back the same.
            if (withLengths && id.id >= 1 && id.id <= 3) {
                out.write(id.maxLength);
                out.write(id.maxLength >> 8);
            }
        }
    }

    /**
     * Returns the index of the first zero byte at or after from, or -1 when there is none.
     */
    static int indexOfZero(byte[] data, int from) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == 0) {
                return i;
            }
        }
        return -1;
    }
}
