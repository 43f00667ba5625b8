/*
 * Empty final class with no fields or methods and no behavior.
 */
package com.obrinex.module.wifi_config_v1.base;

public final class BaseMarkerF {}
