/*
 * Declares an empty final class with no fields or methods.
 */
package com.obrinex.module.wifi_config_v1.mqap;

public final class MqApPlaceholder {
}
