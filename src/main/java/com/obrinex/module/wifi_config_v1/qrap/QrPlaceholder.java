/*
 * Declares an empty final class with no members in this package.
 */
package com.obrinex.module.wifi_config_v1.qrap;

public final class QrPlaceholder {}
