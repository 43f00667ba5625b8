/*
 * Declares only the ScanType choices ALL, LE and DEFAULT, with no behaviour.
 */
package com.elnolor.bluetooth_lib_client.client;

public class LocalBluetoothManager {


    public enum ScanType {
        ALL,
        LE,
        DEFAULT
    }


}
