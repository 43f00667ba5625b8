package com.elnolor.ngiot.cloud.bean;

import com.elnolor.ngiot.cloud.enums.Area;
import com.elnolor.ngiot.cloud.enums.DC;
import com.elnolor.ngiot.cloud.enums.Vendor;
import com.elnolor.ngiot.techbase.Config;
import com.elnolor.ngiot.techcloud.bean.Meta;

/**
 * 云通道相关配置对象
 */
public class CloudConfig implements Config {
    /**
     * Cluster may be an empty string; NgIotManager passes one.
     */
    private String cluster;
    private DC dc;
    private Area area;
    private Vendor vendor;
    private Meta meta;
    /**
     * The cloud's host (host[:port], no scheme) when set: its API and MQTT broker, in place of the
     * ones named after the data centre. A setting points the client at a cloud on this machine.
     */
    private String host;
    /** The MQTT broker's host (host[:port]) when set, in place of the one named after the data centre. */
    private String mqttHost;

    /**
     * Nothing is checked here, and any argument may be null. Every field can also be replaced
     * later through its setter.
     */
    public CloudConfig(String cluster, DC dc, Area area, Vendor vendor, Meta meta) {
        this.cluster = cluster;
        this.dc = dc;
        this.area = area;
        this.vendor = vendor;
        this.meta = meta;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getMqttHost() {
        return mqttHost;
    }

    public void setMqttHost(String mqttHost) {
        this.mqttHost = mqttHost;
    }

    public Area getArea() {
        return area;
    }

    public String getCluster() {
        return cluster;
    }

    public DC getDc() {
        return dc;
    }

    public Meta getMeta() {
        return meta;
    }

    public Vendor getVendor() {
        return vendor;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public void setCluster(String cluster) {
        this.cluster = cluster;
    }

    public void setDc(DC dc) {
        this.dc = dc;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }

    @Override
    public String toString() {
        return "CloudCfg{" +
                "cluster=" + cluster+
                ", dc=" + dc +
                ", area=" + area +
                ", vendor=" + vendor +
                ", meta=" + meta +
                '}';
    }
}
