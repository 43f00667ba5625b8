package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * count and sid are boxed and stay null when the payload omits them.
 */
public class PlaySound implements Serializable {
    private Integer count;
    private Integer sid;

    public Integer getCount() {
        return this.count;
    }

    public Integer getSid() {
        return this.sid;
    }

    public void setCount(Integer num) {
        this.count = num;
    }

    public void setSid(Integer num) {
        this.sid = num;
    }
}
