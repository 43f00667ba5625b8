/*
 * Turns hex text into bytes, two characters for each byte, and bytes into lowercase hex.
 */
package com.elnolor.bluetooth_lib_client.utlis;

/**
 * Hex text to bytes and back.
 */
public final class HexCodec {

    private HexCodec() {
    }

    public static byte[] fromHex(char[] chars) {
        // With an odd number of characters, the last one is dropped.
        byte[] out = new byte[chars.length / 2];
        for (int i = 0; i < out.length; i++) {
            // For example, "3f" gives 0x3f.
            out[i] = (byte) (Character.digit(chars[2 * i], 16) << 4 | Character.digit(chars[2 * i + 1], 16));
        }
        return out;
    }

    public static String toHexLowerString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask keeps negative bytes to two digits: -1 becomes "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
