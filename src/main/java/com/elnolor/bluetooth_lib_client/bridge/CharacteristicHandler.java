package com.elnolor.bluetooth_lib_client.bridge;

import android.bluetooth.BluetoothGattCharacteristic;

import com.elnolor.bluetooth_lib_client.client.DeviceLogger;
import com.elnolor.bluetooth_lib_client.utlis.HexCodec;

/**
 * What a device client does with a raw characteristic event: the data itself reaches the client
 * through onDataReceived, so here the characteristic and its value are only logged.
 */
public final class CharacteristicHandler {
    private static final String TAG = "CharacteristicHandler";

    private CharacteristicHandler() {
    }

    public static void handleChanged(BluetoothBridge.Events client, BluetoothGattCharacteristic characteristic) {
        DeviceLogger.info(TAG, client.getClass().getSimpleName() + " changed " + characteristic.getUuid()
                + ": " + hex(characteristic.getValue()));
    }

    public static void handleWriteResult(BluetoothBridge.Events client, BluetoothGattCharacteristic characteristic,
            BluetoothIBridgeDevice device, byte[] data, int status) {
        DeviceLogger.info(TAG, client.getClass().getSimpleName() + " wrote " + characteristic.getUuid() + " to "
                + (device == null ? null : device.getAddress()) + " status " + status + ": " + hex(data));
    }

    private static String hex(byte[] data) {
        return data == null ? "" : HexCodec.toHexLowerString(data);
    }
}
