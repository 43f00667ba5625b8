/*
 * Declares an empty final class, BleUtils, with no members.
 */
package com.obrinex.module.wifi_config_v1.ble;

public final class BleUtils {
}
