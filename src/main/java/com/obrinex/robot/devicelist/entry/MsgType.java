/*
 * Holds an int mt and a String d with accessors and a toString; an unset mt reads 0 and an unset d
 * reads null.
 */
package com.obrinex.robot.devicelist.entry;

public class MsgType {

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
