/*
 * Holds one schedule entry whose action keeps its details as a flat JSON string, and converts it
 * to the SchedV2 form, which stores them nested. getSchedV2 copies each scalar field across and
 * rebuilds the action JSON with Gson; SchedV2.getSched does the reverse.
 */
package com.obrinex.module_sdk.bean.robotbean;

import com.google.gson.Gson;

import java.io.Serializable;

public class Sched implements Serializable {

    private String act;

    private SchedAction content;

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

    /**
     * Returns a new SchedV2; with a null content the result's action has neither a name nor JSON
     * set.
     */
    public SchedV2 getSchedV2()
    {
        SchedV2 schedV2 = new SchedV2();
        SchedActionV2 actionV2 = new SchedActionV2();
        if(this.getContent() != null){
            actionV2.setName(this.getContent().getName());
            // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here, while
            // a null or empty string parses to null.
            SchedActionV2.JsonStr1 str1 = new Gson().fromJson(this.getContent().getJsonStr(), SchedActionV2.JsonStr1.class);

            SchedActionV2.JsonStr2 str2 = new SchedActionV2.JsonStr2();

            // When parsing gives null an empty JsonStr2 is still stored, so the action JSON
            // becomes "{}" rather than staying unset.
            if(str1 != null){
                str2.setRouter(str1.getRouter());
                // Regroups the flat fields: router stays at the top, while areaName, subtype and
                // type move into Content and the flat content string becomes Content.value.
                SchedActionV2.Content content = new SchedActionV2.Content();
                content.setAreaName(str1.getAreaName());
                content.setSubtype(str1.getSubtype());
                content.setType(str1.getType());
                content.setValue(str1.getContent());
                str2.setContent(content);
            }
            actionV2.setJsonStr(str2);
        }

        schedV2.setAct(this.getAct());
        schedV2.setContent(actionV2);
        schedV2.setEnable(this.getEnable());
        schedV2.setHour(this.getHour());

        // setIndex takes an int, so a null index is skipped instead of unboxed, which would throw
        // NullPointerException; the result's index then stays null.
        if(getIndex() != null){
            schedV2.setIndex(getIndex());
        }

        schedV2.setMapNickName(this.getMapNickName());
        schedV2.setMid(this.getMid());
        schedV2.setMinute(this.getMinute());
        schedV2.setRepeat(this.getRepeat());
        schedV2.setSid(this.getSid());
        schedV2.setState(this.getState());
        schedV2.setTrigger(this.getTrigger());
        return schedV2;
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
