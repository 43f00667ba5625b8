package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

/** A map's info asked of the robot (getMapInfo) and its answer: the map's id and its map type code. */
public class MapInfoRequest implements Serializable {
    private String mid;
    private String type;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
