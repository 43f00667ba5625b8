/*
 * Describes one backup map entry: its id, url, favorite flag and two integer ratings.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

/**
 * Unlike most data classes here, this one does not implement Serializable.
 */
public class BackupMapList {
    private boolean favor;
    private String id;
    private int sysRate;
    private String url;
    /**
     * A missing rating reads as 0, the default for int, so 0 cannot be told apart from "not set".
     */
    private int userRate;

    public boolean getFavor() {
        return this.favor;
    }

    public String getId() {
        return this.id;
    }

    public int getSysRate() {
        return this.sysRate;
    }

    public String getUrl() {
        return this.url;
    }

    public int getUserRate() {
        return this.userRate;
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
