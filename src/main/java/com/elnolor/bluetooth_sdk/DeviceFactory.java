package com.elnolor.bluetooth_sdk;

import app.bluetooth.device.CommonDeviceConfig;
import app.bluetooth.device.GoatDeviceConfig;
import app.bluetooth.device.WinbotDeviceConfig;

public class DeviceFactory {
    /**
     * A null type throws NullPointerException at the switch. Any constant added to DeviceType
     * later falls back to CommonDeviceConfig through the default branch.
     */
    public static BluetoothDevice2 create(DeviceType type) {
        switch (type) {
            case GOAT: return new GoatDeviceConfig();
            case WINBOT: return new WinbotDeviceConfig();
            case COMMON: return new CommonDeviceConfig();
            default: return new CommonDeviceConfig();
        }
    }
}
