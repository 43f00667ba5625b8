/*
 * Computes an 8-bit CRC with polynomial 0x07 through a 256-entry lookup table built once when the
 * class loads, and frames a string as three fixed header bytes, the CRC of the string's bytes,
 * then those bytes. The shorter overloads delegate to the four-argument form with a starting CRC
 * of 0.
 */
package com.elnolor.lib_iot_client.util;

public class EcoCRC8 {
    static byte DI = (byte) 0x7;
    static byte crc8_tab[] = new byte[256];

    static {
        for (int i = 0; i < 256; ++i) {
            byte temp = (byte) i;
            for (int j = 0; j < 8; ++j) {
                // Each of the 8 steps shifts left and XORs in DI when the top bit was set. The
                // byte cast keeps only the low 8 bits. For example, i = 1 reaches 0x80 after seven
                // shifts and becomes 0x07 on the eighth.
                temp = (byte) ((temp & 0x80) != 0 ? temp << 1 ^ DI : temp << 1);
            }
            crc8_tab[i] = (byte) (temp & 0xff);
        }
    }

    public static byte calcCrc8(final byte[] bytes) {
        return calcCrc8(bytes, 0, bytes.length, (byte) 0);
    }

    public static byte calcCrc8(final byte[] bytes, int start, int len) {
        return calcCrc8(bytes, start, len, (byte) 0);
    }

    public static byte calcCrc8(final byte[] bytes, int start, int len, byte crc) {
        // start + len must not exceed bytes.length. Passing a previous result as crc continues the
        // checksum over a further chunk.
        for (int i = start; i < start + len; ++i) {
            // & binds tighter than ^, so this is (0xff & crc) ^ bytes[i]. The outer mask turns the
            // sign-extended byte into an index from 0 to 255.
            crc = crc8_tab[(0xff & crc ^ bytes[i]) & 0xff];
        }
        return crc;
    }

    public static byte[] getConfigBuffer(String ssidAndPwd) {
        byte[] temp = ssidAndPwd.getBytes();
        int len = temp.length;
        byte[] sendData;
        sendData = new byte[temp.length + 4];
        sendData[0] = (byte) 0x42;
        sendData[1] = (byte) 0xa4;
        sendData[2] = (byte) 0x59;

        // The CRC covers only the payload, not the three header bytes.
        sendData[3] = calcCrc8(temp);
        System.arraycopy(temp, 0, sendData, 4, len);
        return sendData;
    }
}
