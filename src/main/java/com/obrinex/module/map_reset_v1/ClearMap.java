/*
 * Serializable holder of a map id and a clear type; the presenter puts it in the clear-map
 * command, which Gson turns into JSON.
 */
package com.obrinex.module.map_reset_v1;

import java.io.Serializable;

public class ClearMap implements Serializable {
    private String mid;
    private String type;

    public String getMid() {
        return this.mid;
    }

    public String getType() {
        return this.type;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
