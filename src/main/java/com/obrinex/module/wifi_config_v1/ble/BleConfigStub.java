/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.obrinex.module.wifi_config_v1.ble;

public final class BleConfigStub {
}
