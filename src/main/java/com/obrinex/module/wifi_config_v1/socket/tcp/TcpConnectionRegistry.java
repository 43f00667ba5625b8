/*
 * Keeps a static set of TcpSocket objects and finds one by target address with a linear scan. It
 * returns null when none matches.
 */
package com.obrinex.module.wifi_config_v1.socket.tcp;

import java.util.HashSet;
import java.util.Set;

public class TcpConnectionRegistry {
    private static Set<TcpSocket> connections = new HashSet<>();

    public static TcpSocket findConnection(TargetInfo address) {
        // If several registered sockets share an address, HashSet order decides which one is
        // returned.
        for (TcpSocket socket : connections) {
            if (socket.getAddress().equals(address)) {
                return socket;
            }
        }
        return null;
    }

    public static void register(TcpSocket tcpSocket) {
        connections.add(tcpSocket);
    }
}
