package com.obrinex.module.wifi_config_v1.socket.udp;

import com.obrinex.module.wifi_config_v1.socket.tcp.TargetInfo;
import com.obrinex.module.wifi_config_v1.socket.tcp.TcpMsg;

/**
 * UDP messages reuse the TCP message model, including TargetInfo and MsgType.
 */
public class UdpMsg extends TcpMsg {
    public UdpMsg(byte[] msg, TargetInfo address, TcpMsg.MsgType type) {
        super(msg, address, type);
    }

    public UdpMsg(String msg, TargetInfo address, TcpMsg.MsgType type) {
        super(msg, address, type);
    }

    public UdpMsg(int size) {
        super(size);
    }
}
