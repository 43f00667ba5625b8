/*
 * Device kinds; DeviceFactory maps WINBOTOTA, having no case, to CommonDeviceConfig.
 */
package com.elnolor.bluetooth_sdk;

public enum DeviceType {
    GOAT, WINBOT, COMMON, WINBOTOTA
}
