/*
 * Mutable holder for a cloud configuration, implementing Config: a cluster name, the DC, Area and
 * Vendor enums, and a Meta carrying firmware and sync settings. Values come in through the
 * constructor and can be replaced one field at a time, and toString prints every field, including
 * meta through its own toString.
 */
package com.elnolor.ngiot.techcloud.bean;

import com.elnolor.ngiot.cloud.enums.Area;
import com.elnolor.ngiot.cloud.enums.DC;
import com.elnolor.ngiot.cloud.enums.Vendor;
import com.elnolor.ngiot.techbase.Config;

public class CloudCfg implements Config {
    private String cluster;
    private DC dc;
    private Area area;
    private Vendor vendor;
    private Meta meta;

    /**
     * No argument is checked, so any field may be null; the Meta is stored by reference, so later
     * changes to that object show up here.
     */
    public CloudCfg(String cluster, DC dc, Area area, Vendor vendor, Meta meta) {
        this.cluster = cluster;
        this.dc = dc;
        this.area = area;
        this.vendor = vendor;
        this.meta = meta;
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
        // Null fields print as the text null, since string concatenation converts them that way.
        return "CloudCfg{" +
                "cluster=" + cluster +
                ", dc=" + dc +
                ", area=" + area +
                ", vendor=" + vendor +
                ", meta=" + meta +
                '}';
    }
}
