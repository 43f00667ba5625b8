/*
 * Mutable, serializable bean of nine fields, each reached through a plain getter and setter with
 * no checks or conversion. Numeric fields are Integer rather than int, so an unset value reads as
 * null, and unboxing such a getter's result into an int throws NullPointerException.
 */
package com.obrinex.k750.robotdata.aliprotocol.mode;

import java.io.Serializable;

public class Stats implements Serializable {

    private Integer area;
    private String cid;
    private String content;
    private Integer end;
    private String res;
    /**
     * start is typed String while the neighbouring end is Integer; each value is stored exactly as
     * the setter receives it, with no parsing between the two.
     */
    private String start;
    private Integer stop;
    private Integer time;
    private String type;

    public Integer getArea() {
        return area;
    }

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public Integer getEnd() {
        return end;
    }

    public String getRes() {
        return res;
    }

    public String getStart() {
        return start;
    }

    public Integer getStop() {
        return stop;
    }

    public Integer getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStop(Integer stop) {
        this.stop = stop;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
