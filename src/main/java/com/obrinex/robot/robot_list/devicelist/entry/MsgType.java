/*
 * Serializable pair of an int mt and a String d, with accessors and a toString; mt starts at 0 and
 * d at null.
 */
package com.obrinex.robot.robot_list.devicelist.entry;

import java.io.Serializable;

public class MsgType implements Serializable {
    private int mt;
    private String d;

    public String getD() {
        return d;
    }

    public int getMt() {
        return mt;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setMt(int mt) {
        this.mt = mt;
    }

    @Override
    public String toString() {
        return "MsgType{" +
                "mt=" + mt +
                ", d='" + d + '\'' +
                '}';
    }
}
