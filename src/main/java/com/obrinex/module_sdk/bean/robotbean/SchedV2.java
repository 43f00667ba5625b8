/*
 * Holds one schedule entry whose action keeps its details as nested JSON, and converts it back to
 * the flat-JSON Sched form. getSched copies each scalar field and asks the action for its flat
 * JSON through getJsonStr1.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class SchedV2 implements Serializable {

    private String act;

    private SchedActionV2 content;

    private Integer enable;

    private Integer hour;

    private Integer index;

    private String mapNickName;

    private String mid;

    private Integer minute;

    private String repeat;

    private String sid;

    private int state;

    private String trigger;

    public String getAct() {
        return act;
    }

    public SchedActionV2 getContent() {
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

    /**
     * When a Sched's action JSON parses to a non-null JsonStr1, converting to SchedV2 and back
     * keeps its five fields, since both directions map the flat content onto Content.value and
     * back.
     */
    public Sched getSched() {
        Sched sched = new Sched();
        sched.setAct(this.getAct());
        SchedActionV2 actionV2 = this.getContent();
        SchedAction actionV1 = new SchedAction();
        if(actionV2 != null){
            actionV1.setName(actionV2.getName());
            // getJsonStr1 returns "" when the nested JSON has no content block, so the Sched's
            // JSON is then the empty string rather than null.
            actionV1.setJsonStr(actionV2.getJsonStr1());
        }

        sched.setContent(actionV1);
        sched.setEnable(this.getEnable());
        sched.setHour(this.getHour());

        // The null check keeps setIndex(int) from unboxing a null Integer.
        if(getIndex() != null){
            sched.setIndex(getIndex());
        }

        sched.setMapNickName(this.getMapNickName());
        sched.setMid(this.getMid());
        sched.setMinute(this.getMinute());
        sched.setRepeat(this.getRepeat());
        sched.setSid(this.getSid());
        // state is a primitive int, so an unset state copies across as 0, while the Integer fields
        // carry null.
        sched.setState(this.getState());
        sched.setTrigger(this.getTrigger());
        return sched;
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

    public void setAct(String act) {
        this.act = act;
    }

    public void setContent(SchedActionV2 content) {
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
