package com.obrinex.module.wifi_config_v1.socket.tcp;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * One process-wide set of clients. HashSet is unsynchronized, and no method removes a client.
 */
public class TcpClientRegistry {
    private static Set<TcpClient> clients = new HashSet<>();
    
    /**
     * Linear scan that returns the first client whose target equals the given one, or null.
     */
    public static TcpClient findByTarget(TargetInfo targetInfo) {
        Iterator<TcpClient> iterator = clients.iterator();
        while(iterator.hasNext()){
            TcpClient client = iterator.next();
            if(client.getTargetInfo().equals(targetInfo)) return client;
        }
        return null;
    }
    
    public static void register(TcpClient tcpClient) {
        clients.add(tcpClient);
    }
}
