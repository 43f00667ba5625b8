/*
 * Mutable holder for a host array and one port. No constructor sets them, so hosts starts null and
 * port starts at 0.
 */
package com.elnolor.ngiot.techbase.bean;

public class Hosts {
    private String[] hosts;
    private int port;

    public int getPort() {
        return this.port;
    }

    public String[] getHosts() {
        return hosts;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setHosts(String[] hosts) {
        this.hosts = hosts;
    }
}
