/*
 * Serializable record with did, mid, name, a long now value and a nested WIFIBean that carries a
 * list of WifiScanResult entries. The scan list is reached as getWIFI().getScan_result().
 */
package com.obrinex.module.wifi_config_v1.entity;

import java.io.Serializable;
import java.util.List;

public class ScanWifiInfo implements Serializable {

    private String did;
    private String mid;
    private long now;
    /**
     * The field name is upper-case WIFI, matching getWIFI and setWIFI. It stays null until set,
     * and while it is null, getWIFI().getScan_result() throws NullPointerException.
     */
    private WIFIBean WIFI;
    private String name;


    public String getDid() {
        return did;
    }

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public long getNow() {
        return now;
    }

    public WIFIBean getWIFI() {
        return WIFI;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public void setWIFI(WIFIBean WIFI) {
        this.WIFI = WIFI;
    }

    /**
     * Static nested, so it can be created without a ScanWifiInfo instance.
     */
    public static class WIFIBean implements Serializable {

        private List<WifiScanResult> scan_result;

        public List<WifiScanResult> getScan_result() {
            return scan_result;
        }

        public void setScan_result(List<WifiScanResult> scan_result) {
            this.scan_result = scan_result;
        }
    }
}
