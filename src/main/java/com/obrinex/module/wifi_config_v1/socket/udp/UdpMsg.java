package com.obrinex.module.wifi_config_v1.socket.udp;

import com.obrinex.module.wifi_config_v1.socket.tcp.TcpAddress;
import com.obrinex.module.wifi_config_v1.socket.tcp.TcpMsg;

/**
 * UDP messages reuse the TCP message model, including TcpAddress and MsgType.
 */
public class UdpMsg extends TcpMsg {
    public UdpMsg(byte[] msg, TcpAddress address, TcpMsg.MsgType type) {
        super(msg, address, type);
    }

    public UdpMsg(String msg, TcpAddress address, TcpMsg.MsgType type) {
        super(msg, address, type);
    }

    public UdpMsg(int size) {
        super(size);
    }
}
