/*
 * Serializable pair of strings, name and jsonStr, stored as given; nothing here parses jsonStr or
 * checks that it holds valid JSON.
 */
package com.obrinex.module.appointment_v1.bean;

import java.io.Serializable;

public class SchedAction implements Serializable {
  private String jsonStr;
  private String name;

  public String getJsonStr() {
    return this.jsonStr;
  }

  public String getName() {
    return this.name;
  }

  public void setJsonStr(String paramString) {
    this.jsonStr = paramString;
  }

  public void setName(String paramString) {
    this.name = paramString;
  }
}
