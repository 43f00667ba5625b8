/*
 * Serializable holder of index, mid, name, temporaryName, built and using values, with a plain get
 * and set for each and no checks between them.
 */
package com.obrinex.module.appointment_v1.bean;

import java.io.Serializable;

public class RobotMap implements Serializable {
  /**
   * built is the only field with a start value: a new instance returns 1 from getBuilt until
   * setBuilt changes it, while the others return null.
   */
  private Integer built = Integer.valueOf(1);
  private Integer index;
  private String mid;
  private String name;
  private String temporaryName;
  private Integer using;

  public Integer getBuilt() {
    return this.built;
  }

  public Integer getIndex() {
    return this.index;
  }

  public String getMid() {
    return this.mid;
  }

  public String getName() {
    return this.name;
  }

  public String getTemporaryName() {
    return this.temporaryName;
  }

  public Integer getUsing() {
    return this.using;
  }

  public void setBuilt(Integer paramInteger) {
    this.built = paramInteger;
  }

  public void setIndex(Integer paramInteger) {
    this.index = paramInteger;
  }

  public void setMid(String paramString) {
    this.mid = paramString;
  }

  public void setName(String paramString) {
    this.name = paramString;
  }

  public void setTemporaryName(String paramString) {
    this.temporaryName = paramString;
  }

  public void setUsing(Integer paramInteger) {
    this.using = paramInteger;
  }
}
