/*
 * Serializable record of a map update with mid and mssid strings and enable and type ints, each
 * exposed by a getter and setter; unset ints read 0 and unset strings read null.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class MapUpdate implements Serializable {
    private int enable;

    private String mid;

    private String mssid;

    private int type;

    public int getEnable() {
        return enable;
    }

    public String getMid() {
        return mid;
    }

    public String getMssid() {
        return mssid;
    }

    public int getType() {
        return type;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMssid(String mssid) {
        this.mssid = mssid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
