/*
 * Serializable holder of an Integer enable value and start and end values kept as strings; nothing
 * parses or compares them, and each field starts null.
 */
package com.obrinex.module.appointment_v1.bean;

import java.io.Serializable;

public class Block implements Serializable {
  private Integer enable;
  private String end;
  private String start;

  public Integer getEnable() {
    return this.enable;
  }

  public String getEnd() {
    return this.end;
  }

  public String getStart() {
    return this.start;
  }

  public void setEnable(Integer paramInteger) {
    this.enable = paramInteger;
  }

  public void setEnd(String paramString) {
    this.end = paramString;
  }

  public void setStart(String paramString) {
    this.start = paramString;
  }
}
