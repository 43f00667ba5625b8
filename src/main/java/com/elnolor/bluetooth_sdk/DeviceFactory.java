package com.elnolor.bluetooth_sdk;

import com.elnolor.bluetooth_sdk.device.CommonDevice;
import com.elnolor.bluetooth_sdk.device.GoatDevice;
import com.elnolor.bluetooth_sdk.device.WinbotDevice;

public class DeviceFactory {
    /**
     * A null type throws NullPointerException at the switch. Any constant added to DeviceType
     * later falls back to CommonDevice through the default branch.
     */
    public static DeviceProfile create(DeviceType type) {
        switch (type) {
            case GOAT: return new GoatDevice();
            case WINBOT: return new WinbotDevice();
            case COMMON: return new CommonDevice();
            default: return new CommonDevice();
        }
    }
}
