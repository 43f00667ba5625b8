/*
 * Serializable pair of nullable Integer values, count and sid, set and read directly with no
 * defaults or validation.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class PlaySound implements Serializable {
    private Integer count;
    private Integer sid;

    public Integer getCount() {
        return count;
    }

    public Integer getSid() {
        return sid;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }
}
