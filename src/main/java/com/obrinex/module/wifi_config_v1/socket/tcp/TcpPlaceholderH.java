/*
 * Declares an empty final class with no fields or methods.
 */
package com.obrinex.module.wifi_config_v1.socket.tcp;

public final class TcpPlaceholderH { }
