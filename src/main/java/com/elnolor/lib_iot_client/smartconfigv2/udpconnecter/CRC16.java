package com.elnolor.lib_iot_client.smartconfigv2.udpconnecter;

/** CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) of a byte block. */
public class CRC16 {
    public long calcCrc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
