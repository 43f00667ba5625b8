/*
 * Holds a set of guide flags together with a multi-map support value, and lets both be read and
 * replaced through plain getters and setters.
 */
package com.obrinex.module.senior_func_v1;

public class GuideConfig2 {

  /**
   * May be null, since neither the constructor nor the setter checks it.
   */
  private GuideFlags guideFlags;
  private int supportMultiMap; // 是否支持多地图 0:不支持 1:支持

  public GuideConfig2(GuideFlags guideFlags, int supportMultiMap) {
    this.guideFlags = guideFlags;
    this.supportMultiMap = supportMultiMap;
  }

  public GuideFlags getGuideFlags() {
    return guideFlags;
  }

  public int getSupportMultiMap() {
    return supportMultiMap;
  }

  public void setGuideFlags(GuideFlags guideFlags) {
    this.guideFlags = guideFlags;
  }

  public void setSupportMultiMap(int supportMultiMap) {
    this.supportMultiMap = supportMultiMap;
  }
}
