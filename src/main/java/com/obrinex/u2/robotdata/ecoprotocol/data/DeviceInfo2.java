/*
 * Mutable bean describing one device by its ip, mac, name, serial, firmware, numeric id, alias and
 * order values. These are stored and returned through plain getters and setters, with no
 * validation or derived values.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class DeviceInfo2 {

    private String ip;

    private String mac;

    private String name;

    private String serial;

    private String firmware;

    /**
     * id and order are boxed Integers, so they stay null until set, and unboxing either one before
     * it is set throws NullPointerException.
     */
    private Integer id;

    private String alias;

    private Integer order;

    public String getAlias() {
        return alias;
    }

    public Integer getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getSerial() {
        return serial;
    }

    public String getFirmware() {
        return firmware;
    }

    public Integer getId() {
        return id;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
