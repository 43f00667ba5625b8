/*
 * Describes one scheduled job: an enable flag, the trigger, a repeat string with hour and minute,
 * the target map by mid, nickname and index, a state and a SchedAction payload. SchedParams holds
 * the trigger, act and state values. All fields are boxed and start null. toString prints every
 * field, including the nested content.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Sched implements Serializable {
    private Integer enable;
    private String trigger;//btn 按键触发，sched定时触发，app用户添加
    private String sid;

    private String repeat;
    private Integer hour;
    private Integer minute;

    private String act;
    private String mid;
    private String mapNickName;
    private Integer index;

    private Integer state;

    private SchedAction content;

    public String getAct() {
        return act;
    }

    public SchedAction getContent() {
        return content;
    }

    public Integer getEnable() {
        return enable;
    }

    public Integer getHour() {
        return hour;
    }

    public Integer getIndex() {
        return index;
    }

    public String getMapNickName() {
        return mapNickName;
    }

    public String getMid() {
        return mid;
    }

    public Integer getMinute() {
        return minute;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getSid() {
        return sid;
    }

    public Integer getState() {
        return state;
    }

    public String getTrigger() {
        return trigger;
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

    /**
     * Takes a primitive int, so this setter cannot put index back to null even though getIndex
     * returns Integer. Passing a null Integer would throw on unboxing.
     */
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

    /**
     * Like setIndex, the int parameter means state cannot be reset to null through this setter.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    @Override
    public String toString() {
        // content goes through SchedAction's toString. SchedAction does not override it, so the
        // output shows a class name and hash code rather than its fields.
        return "Sched{" +
                "enable=" + enable +
                ", trigger='" + trigger + '\'' +
                ", sid='" + sid + '\'' +
                ", repeat='" + repeat + '\'' +
                ", hour=" + hour +
                ", minute=" + minute +
                ", act='" + act + '\'' +
                ", mid='" + mid + '\'' +
                ", mapNickName='" + mapNickName + '\'' +
                ", index=" + index +
                ", state=" + state +
                ", content=" + content +
                '}';
    }
}
