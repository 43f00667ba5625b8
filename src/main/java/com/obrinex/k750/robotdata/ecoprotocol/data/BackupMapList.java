/*
 * Holds one entry, not a list: an id, a url, two int rates and a favor flag, each with plain
 * accessors.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

public class BackupMapList {
    private String id ;
    private String url ;
    /**
     * The rates are primitive ints and favor is a primitive boolean, so unset values read as 0 and
     * false rather than null.
     */
    private int sysRate ;
    private int userRate ;
    private boolean favor ;

    public boolean getFavor() {
        return favor;
    }

    public String getId() {
        return id;
    }

    public int getSysRate() {
        return sysRate;
    }

    public String getUrl() {
        return url;
    }

    public int getUserRate() {
        return userRate;
    }

    public void setFavor(boolean favor) {
        this.favor = favor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSysRate(int sysRate) {
        this.sysRate = sysRate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserRate(int userRate) {
        this.userRate = userRate;
    }
}
