/*
 * Holds four int values, welcome and guide2 to guide4, set together by the constructor or one at a
 * time by setters, with no range check on any of them.
 */
package com.obrinex.module.senior_func_v1;

public class GuideFlags {

  private int welcome;
  private int guide2;
  private int guide3;
  private int guide4;

  /**
   * All four parameters are int, so passing them in the wrong order still compiles and silently
   * assigns values to the wrong fields.
   */
  public GuideFlags(int welcome, int guide2, int guide3, int guide4) {
    this.welcome = welcome;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide4 = guide4;
  }

  public int getGuide2() {
    return guide2;
  }

  public int getGuide4() {
    return guide4;
  }

  public int getWelcome() {
    return welcome;
  }

  public int getGuide3() {
    return guide3;
  }

  public void setGuide2(int guide2) {
    this.guide2 = guide2;
  }

  public void setGuide4(int guide4) {
    this.guide4 = guide4;
  }

  public void setWelcome(int welcome) {
    this.welcome = welcome;
  }

  public void setGuide3(int guide3) {
    this.guide3 = guide3;
  }
}
