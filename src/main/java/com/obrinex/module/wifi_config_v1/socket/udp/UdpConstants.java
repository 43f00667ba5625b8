/*
 * A final class with no members, so it defines no constants.
 */
package com.obrinex.module.wifi_config_v1.socket.udp;

public final class UdpConstants {
}
