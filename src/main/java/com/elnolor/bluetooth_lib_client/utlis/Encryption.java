package com.elnolor.bluetooth_lib_client.utlis;

/**
 * Encryption flag written into each packet header.
 */
public enum Encryption {
    AES("1");

    private final String value;

    Encryption(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
