package com.obrinex.module.wifi_config_v1.socket.udp;

/**
 * UDP 帮助类
 */
public final class UdpHelper {
}
