package com.elnolor.ngiot.techbase.bean;

import com.elnolor.ngiot.techbase.Keyed;

/**
 * Holds a Keyed, not a Cid, so any Keyed fits.
 */
public class TechInfo {
    private Keyed cid;

    public TechInfo(Keyed cid) {
        this.cid = cid;
    }

    public Keyed getCid() {
        return this.cid;
    }

    public void setCid(Keyed cid) {
        this.cid = cid;
    }
}
