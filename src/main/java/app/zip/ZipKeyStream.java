/*
 * Key stream of the traditional zip encryption. initKeys resets three int keys and feeds in the
 * password bytes. updateKeys advances them by one byte, and nextKeyByte reads a key byte without
 * changing them.
 */
package app.zip;

import net.lingala.zip4j.util.Zip4jUtil;

public class ZipKeyStream {
    private final int[] keys = new int[3];

    public void initKeys(char[] password, boolean useUtf8) {
        int[] keys = this.keys;
        // initial key values of the traditional zip encryption
        keys[0] = 305419896;
        keys[1] = 591751049;
        keys[2] = 878082192;
        for (byte b : Zip4jUtil.convertCharArrayToByteArray(password, useUtf8)) {
            updateKeys((byte) (b & 255));
        }
    }

    public byte nextKeyByte() {
        int i = this.keys[2] | 2;
        // Only bits 8 to 15 of the product survive, so int overflow cannot change the result. For
        // example, keys[2] = 256 gives 258 * 259 = 66822, which shifts to 261 and casts to 5.
        return (byte) ((i * (i ^ 1)) >>> 8);
    }

    public void updateKeys(byte b) {
        int[] keys = this.keys;
        keys[0] = crcUpdate(keys[0], b);
        // This step uses the keys[0] just updated, and keys[2] below uses this new keys[1], so the
        // order of the three steps matters.
        int i = (keys[1] + (keys[0] & 255)) * 134775813 + 1;
        keys[1] = i;
        keys[2] = crcUpdate(keys[2], (byte) (i >> 24));
    }

    private int crcUpdate(int i, byte b) {
        return CRC_TABLE[(i ^ b) & 255] ^ (i >>> 8);
    }
    private static final int[] CRC_TABLE = new int[256];

    // CRC-32 lookup table
    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) == 1 ? (crc >>> 1) ^ -306674912 : crc >>> 1;
            }
            CRC_TABLE[i] = crc;
        }
    }
}
