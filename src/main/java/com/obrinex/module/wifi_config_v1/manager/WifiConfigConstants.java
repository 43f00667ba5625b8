/*
 * Declares an empty final class with no constants or members.
 */
package com.obrinex.module.wifi_config_v1.manager;

public final class WifiConfigConstants {
}
