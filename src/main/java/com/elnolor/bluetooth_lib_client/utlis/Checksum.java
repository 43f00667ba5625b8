package com.elnolor.bluetooth_lib_client.utlis;

import com.elnolor.lib_iot_client.util.EcoCRC8;

/**
 * CRC-8 of a packet's bytes from start (inclusive) to end (exclusive).
 */
public final class Checksum {

    private Checksum() {
    }

    public static byte compute(byte[] data, int start, int end) {
        return EcoCRC8.calcCrc8(data, start, end - start);
    }
}
