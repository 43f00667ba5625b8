/*
 * Declares an empty final class that has no members or behavior.
 */
package com.obrinex.module.wifi_config_v1.wlap;

public final class WlapHelper {
}
