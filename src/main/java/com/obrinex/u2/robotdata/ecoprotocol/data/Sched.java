/*
 * Serializable schedule record with string identifiers, an act string, a SchedAction content, a
 * repeat string, hour and minute, an enable flag, a map nickname, a trigger, and index and state
 * ints. getEnable, getHour and getMinute pass their fields through retInteger, so they return 0
 * instead of null for unset values even though the setters accept null. index and state are
 * primitives that start at 0.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Sched implements Serializable {
    private String sid;
    private String act;
    private SchedAction content;
    private String mid;
    private String repeat;
    private Integer hour;
    private Integer minute;
    private Integer enable;
    private String mapNickName;
    private String trigger;
    private int index;
    private int state;

    public String getAct() {
        return act;
    }

    public SchedAction getContent() {
        return content;
    }

    public Integer getEnable() {
        return retInteger(enable);
    }

    public Integer getHour() {
        return retInteger(hour);
    }

    public int getIndex() {
        return index;
    }

    public String getMapNickName() {
        return mapNickName;
    }

    public String getMid() {
        return mid;
    }

    /**
     * An unset minute reads as 0, so hour 9 with no minute set reads back as 9 and 0.
     */
    public Integer getMinute() {
        return retInteger(minute);
    }

    public String getRepeat() {
        return repeat;
    }

    public String getSid() {
        return sid;
    }

    public int getState() {
        return state;
    }

    public String getTrigger() {
        return trigger;
    }

    /**
     * Unboxes with a null default: null gives 0 and 7 gives 7. The Integer getters box the int
     * result again, so callers never see null from them.
     */
    protected int retInteger(Integer value) {
        if (value == null) {
            return 0;
        }
        return value.intValue();
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setContent(SchedAction content) {
        this.content = content;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMapNickName(String mapNickName) {
        this.mapNickName = mapNickName;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }
}
