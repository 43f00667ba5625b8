/*
 * Serializable bean with two nullable Integers, count and sid; setters store them unchecked and
 * nothing here limits their range.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class PlaySound implements Serializable {
    private Integer count;
    private Integer sid;

    public Integer getCount() {
        return this.count;
    }

    public Integer getSid() {
        return this.sid;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }
}
