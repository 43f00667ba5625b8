/*
 * Serializable current volume and its total as primitive ints, so both default to zero. The
 * setters accept any value and do not hold volume within total.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Volume implements Serializable
{
  private int total;
  private int volume;

  public int getTotal()
  {
    return this.total;
  }

  public int getVolume()
  {
    return this.volume;
  }

  public void setTotal(int total)
  {
    this.total = total;
  }

  public void setVolume(int volume)
  {
    this.volume = volume;
  }
}
