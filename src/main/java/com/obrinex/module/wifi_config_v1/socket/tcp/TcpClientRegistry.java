/*
 * Keeps one static set of TcpSocket instances shared by the whole process, and finds a socket by
 * its target address with a linear scan.
 */
package com.obrinex.module.wifi_config_v1.socket.tcp;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TcpClientRegistry {
    private static Set<TcpSocket> clients = new HashSet<>();
    
    public static TcpSocket findByTarget(TargetInfo targetInfo) {
        Iterator<TcpSocket> iterator = clients.iterator();
        while(iterator.hasNext()){
            TcpSocket client = iterator.next();
            // Returns the first match in the set's unspecified iteration order; a null address
            // from a socket throws NullPointerException here.
            if(client.getAddress().equals(targetInfo)) return client;
        }
        return null;
    }
    
    public static void register(TcpSocket tcpClient) {
        clients.add(tcpClient);
    }
}
