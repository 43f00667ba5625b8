/*
 * Holds a changeable IP and port pair naming a TCP endpoint, and compares by value so that two
 * separately built instances with the same address count as equal and can serve as a lookup key.
 */
package com.obrinex.module.wifi_config_v1.socket.tcp;

public class TargetInfo {
    private String ip;
    private int    port;

    public TargetInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
    
    public String getIp() {
        return ip;
    }
    
    public int getPort() {
        return port;
    }
    
    /**
     * Changing the IP or port after the object is put in a hashed collection changes its hash
     * code, so hash-based lookups can then miss it.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }
    
    public void setPort(int port) {
        this.port = port;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TargetInfo that = (TargetInfo) o;

        if (port != that.port) return false;
        // Two null IPs count as equal; otherwise the IPs are compared with String.equals.
        return ip != null ? ip.equals(that.ip) : that.ip == null;
    }

    @Override
    public int hashCode() {
        // A null IP hashes as 0 and the port is mixed in with the multiplier 31, which keeps the
        // hash consistent with equals.
        int result = ip != null ? ip.hashCode() : 0;
        result = 31 * result + port;
        return result;
    }
    
    @Override
    public String toString() {
        return "TargetInfo{" +
                "ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                '}';
    }
}
