package com.elnolor.bluetooth_lib_client.utlis;

/**
 * Kind of a GATT characteristic, from its property flags.
 */
public enum PropertiesType {
    READ, WRITE, NOTIFY
}
