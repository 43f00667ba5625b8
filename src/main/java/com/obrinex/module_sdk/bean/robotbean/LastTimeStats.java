/*
 * Serializable record of one finished cleaning run's figures: mop settings, avoid count, type,
 * time, cid, area, stop and stopReason, aiopen, and start, content and end strings. Every numeric
 * field is a boxed Integer and every field starts null, so each value may be absent on its own.
 * The class only stores and returns its values, with no parsing or cross-field checks. Like
 * CleanState it carries a type, a cid and a content string.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class LastTimeStats implements Serializable {

    private Integer powerMopType;
    private Integer enablePowerMop;
    private Integer avoidCount;
    private String type;
    private Integer time;
    /**
     * Read with getCid, while CleanState exposes its cid through getId.
     */
    private String cid;
    private Integer area;
    /**
     * stop and stopReason are separate Integers; either can be null without the other.
     */
    private Integer stop;
    private Integer aiopen;
    /**
     * start and end are stored as raw strings, with no parsing and no ordering check, so an end
     * earlier than start is kept as given.
     */
    private String start;
    private String content;
    private String end;
    private Integer stopReason;

    public Integer getPowerMopType() {
        return powerMopType;
    }

    public Integer getEnablePowerMop() {
        return enablePowerMop;
    }

    public Integer getAvoidCount() {
        return avoidCount;
    }

    public String getType() {
        return type;
    }

    public Integer getTime() {
        return time;
    }

    public String getCid() {
        return cid;
    }

    public Integer getArea() {
        return area;
    }

    public Integer getStop() {
        return stop;
    }

    public Integer getAiopen() {
        return aiopen;
    }

    public String getStart() {
        return start;
    }

    public String getContent() {
        return content;
    }

    public String getEnd() {
        return end;
    }

    public Integer getStopReason() {
        return stopReason;
    }

    public void setPowerMopType(Integer powerMopType) {
        this.powerMopType = powerMopType;
    }


    public void setEnablePowerMop(Integer enablePowerMop) {
        this.enablePowerMop = enablePowerMop;
    }

    public void setAvoidCount(Integer avoidCount) {
        this.avoidCount = avoidCount;
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public void setStop(Integer stop) {
        this.stop = stop;
    }

    public void setAiopen(Integer aiopen) {
        this.aiopen = aiopen;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setStopReason(Integer stopReason) {
        this.stopReason = stopReason;
    }
}
