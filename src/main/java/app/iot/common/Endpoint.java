/*
 * Holds a network endpoint's resolved address, host name and port. Plain getters and setters read
 * and write them, with no validation and no link kept between the three fields.
 */
package app.iot.common;

import java.net.InetAddress;

public class Endpoint {
    private InetAddress address;

    private String host;

    private int port;

    public InetAddress getAddress() {
        return address;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setAddress(InetAddress address) {
        this.address = address;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

}
