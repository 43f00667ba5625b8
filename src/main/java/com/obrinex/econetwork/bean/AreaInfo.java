package com.obrinex.econetwork.bean;

import java.io.Serializable;

/**
 * Where the current address area data can be downloaded, and its version.
 */
public class AreaInfo implements Serializable {
    private String url;
    private int version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
