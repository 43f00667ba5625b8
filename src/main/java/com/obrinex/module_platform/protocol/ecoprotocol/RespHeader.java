/*
 * Response header bean that handleResponse fills from the reply's header object with Gson. A
 * non-empty fwVer decides whether the header is cached.
 */
package com.obrinex.module_platform.protocol.ecoprotocol;

import java.io.Serializable;

public class RespHeader implements Serializable {
  private String fwVer;

  private String hwVer;

  private int pri;

  /**
   * Named tmz here, unlike tzm in RequestHeader. Gson matches fields by name, so only a reply key
   * tmz fills it.
   */
  private int tmz;

  private String ts;

  private String ver;

  public String getFwVer() {
    return fwVer;
  }

  public String getHwVer() {
    return hwVer;
  }

  public int getPri() {
    return pri;
  }

  public int getTmz() {
    return tmz;
  }

  public String getTs() {
    return ts;
  }

  public String getVer() {
    return ver;
  }

  public void setFwVer(String fwVer) {
    this.fwVer = fwVer;
  }

  public void setHwVer(String hwver) {
    this.hwVer = hwver;
  }

  public void setPri(int pri) {
    this.pri = pri;
  }

  public void setTmz(int tmz) {
    this.tmz = tmz;
  }

  public void setTs(String ts) {
    this.ts = ts;
  }

  public void setVer(String ver) {
    this.ver = ver;
  }
}
