/*
 * Serializable pair of integer flags, pressState and state, with plain getters and setters. Both
 * are boxed, so they read null until set.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class VideoPwReset implements Serializable
{
  private Integer pressState;
  private Integer state;

  public Integer getPressState()
  {
    return this.pressState;
  }

  public Integer getState()
  {
    return this.state;
  }

  public void setPressState(Integer pressState)
  {
    this.pressState = pressState;
  }

  public void setState(Integer state)
  {
    this.state = state;
  }
}
