/*
 * Names the three connection states a TCP client moves through.
 */
package com.obrinex.module.wifi_config_v1.socket.tcp;

public enum ClientState {
    Disconnected, Connecting, Connected
}
