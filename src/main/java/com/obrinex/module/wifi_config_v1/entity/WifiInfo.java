/*
 * Serializable list of WIFI entries, each holding a wifiname and password pair as public strings.
 */
package com.obrinex.module.wifi_config_v1.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WifiInfo implements Serializable {
    /**
     * Starts as an empty ArrayList, so getList returns a non-null list unless setList was given
     * null.
     */
    public List<WIFI> list = new ArrayList<>();

    public List<WIFI> getList() {
        return list;
    }

    public void setList(List<WIFI> list) {
        this.list = list;
    }

    /**
     * WIFI is a non-static inner class, so each entry needs an enclosing WifiInfo and is created
     * as info.new WIFI(name, password).
     */
    public class WIFI implements Serializable {
        public String wifiname;
        public String password;

        public WIFI(String wifiname, String password){
            this.wifiname = wifiname;
            this.password = password;
        }

        public String getPassword() {
            return password;
        }

        public String getWifiname() {
            return wifiname;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setWifiname(String wifiname) {
            this.wifiname = wifiname;
        }
    }
}
