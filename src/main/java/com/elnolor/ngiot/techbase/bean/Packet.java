package com.elnolor.ngiot.techbase.bean;

/** Raw bytes of a message as they go over a transport. */
public class Packet {
    private final byte[] data;

    public Packet(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
