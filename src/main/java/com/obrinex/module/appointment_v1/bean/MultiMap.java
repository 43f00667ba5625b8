/*
 * Serializable holder of an Integer enable value and a list of RobotMap entries.
 */
package com.obrinex.module.appointment_v1.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MultiMap implements Serializable {
  private Integer enable;
  private ArrayList<RobotMap> info;

  public Integer getEnable() {
    return this.enable;
  }

  public ArrayList<RobotMap> getInfo() {
    return this.info;
  }

  public boolean isEnable() {
    // True only when enable holds 1; 0 or any other number gives false.
    if (this.enable.intValue() == 1) {
      return true;
    }
    return false;
  }

  public void setEnable(Integer paramInteger) {
    this.enable = paramInteger;
  }

  public void setInfo(ArrayList<RobotMap> paramArrayList) {
    this.info = paramArrayList;
  }
}
