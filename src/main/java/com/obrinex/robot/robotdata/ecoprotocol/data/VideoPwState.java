/*
 * Serializable video password status: hasPwd and state as boxed integers with setters, plus pwd,
 * which has a getter but no setter in this class.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class VideoPwState implements Serializable
{
  private Integer hasPwd;
  private String pwd;
  private Integer state;

  public Integer getHasPwd()
  {
    return this.hasPwd;
  }

  public String getPwd()
  {
    return this.pwd;
  }

  public Integer getState()
  {
    return this.state;
  }

  public void setHasPwd(Integer hasPwd)
  {
    this.hasPwd = hasPwd;
  }

  public void setState(Integer state)
  {
    this.state = state;
  }
}
