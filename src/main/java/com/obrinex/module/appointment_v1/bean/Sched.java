/*
 * Serializable holder with a plain get and set for each field and no checks, so hour and minute
 * take any Integer, including null. content nests a SchedAction, which carries its own name and
 * jsonStr strings.
 */
package com.obrinex.module.appointment_v1.bean;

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
  /**
   * The only primitive field: getState returns 0 until setState is called, while every object
   * field starts null.
   */
  private int state;
  private String trigger;

  public String getAct() {
    return this.act;
  }

  public SchedAction getContent() {
    return this.content;
  }

  public Integer getEnable() {
    return this.enable;
  }

  public Integer getHour() {
    return this.hour;
  }

  public Integer getIndex() {
    return this.index;
  }

  public String getMapNickName() {
    return this.mapNickName;
  }

  public String getMid() {
    return this.mid;
  }

  public Integer getMinute() {
    return this.minute;
  }

  public String getRepeat() {
    return this.repeat;
  }

  public String getSid() {
    return this.sid;
  }

  public int getState() {
    return this.state;
  }

  public String getTrigger() {
    return this.trigger;
  }

  public void setAct(String paramString) {
    this.act = paramString;
  }

  public void setContent(SchedAction paramSchedAction) {
    this.content = paramSchedAction;
  }

  public void setEnable(Integer paramInteger) {
    this.enable = paramInteger;
  }

  public void setHour(Integer paramInteger) {
    this.hour = paramInteger;
  }

  /**
   * Takes a primitive int that is boxed into the Integer field, so unlike the other Integer
   * setters it can't set index back to null, and passing a null Integer throws on unboxing.
   */
  public void setIndex(int paramInt) {
    this.index = paramInt;
  }

  public void setMapNickName(String paramString) {
    this.mapNickName = paramString;
  }

  public void setMid(String paramString) {
    this.mid = paramString;
  }

  public void setMinute(Integer paramInteger) {
    this.minute = paramInteger;
  }

  public void setRepeat(String paramString) {
    this.repeat = paramString;
  }

  public void setSid(String paramString) {
    this.sid = paramString;
  }

  public void setState(int paramInt) {
    this.state = paramInt;
  }

  public void setTrigger(String paramString) {
    this.trigger = paramString;
  }
}
