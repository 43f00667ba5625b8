/*
 * Holds a clear-map request: a map id and a type string taken from the values in ClearMapParams.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class ClearMap implements Serializable{
    private String mid;
    private String type;


    public String getMid() {
        return mid;
    }

    public String getType() {
        return type;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
