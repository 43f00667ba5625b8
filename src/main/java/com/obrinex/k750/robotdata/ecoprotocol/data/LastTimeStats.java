/*
 * Holds thirteen fields with plain getters and setters and no logic linking them: cid, content,
 * start, end and type are strings, and the other eight are nullable Integers.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class LastTimeStats implements Serializable {
    /**
     * enablePowerMop, aiopen and stop are Integers rather than booleans, so callers compare them
     * as numbers and treat null as unset.
     */
    private Integer enablePowerMop;
    private Integer powerMopType;
    private Integer aiopen;
    private String cid;
    private String content;
    /**
     * start and end are strings. Nothing here parses them or checks that end follows start, and
     * time is stored on its own rather than derived from them.
     */
    private String end;
    private String start;
    /**
     * area, avoidCount and time have no unit or range enforced, and the setters accept negatives
     * and null.
     */
    private Integer area;
    private Integer avoidCount;
    private Integer time;
    private String type;
    private Integer stop;
    /**
     * stopReason is a bare number with no mapping defined in this class.
     */
    private Integer stopReason;

    public Integer getAiopen() {
        return aiopen;
    }

    public Integer getArea() {
        return area;
    }

    public Integer getAvoidCount() {
        return avoidCount;
    }

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public Integer getEnablePowerMop() {
        return enablePowerMop;
    }

    public String getEnd() {
        return end;
    }

    public Integer getPowerMopType() {
        return powerMopType;
    }

    public String getStart() {
        return start;
    }

    public Integer getStop() {
        return stop;
    }

    public Integer getStopReason() {
        return stopReason;
    }

    public Integer getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setAiopen(Integer aiopen) {
        this.aiopen = aiopen;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public void setAvoidCount(Integer avoidCount) {
        this.avoidCount = avoidCount;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnablePowerMop(Integer enablePowerMop) {
        this.enablePowerMop = enablePowerMop;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setPowerMopType(Integer powerMopType) {
        this.powerMopType = powerMopType;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStop(Integer stop) {
        this.stop = stop;
    }

    public void setStopReason(Integer stopReason) {
        this.stopReason = stopReason;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
