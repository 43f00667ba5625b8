/*
 * Serializable water setting with an amount and an enable flag. Both are boxed Integers that read
 * null until their setters run.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class WaterInfo
  implements Serializable
{
  private Integer amount;
  private Integer enable;

  public Integer getAmount()
  {
    return this.amount;
  }

  public Integer getEnable()
  {
    return this.enable;
  }

  public void setAmount(Integer amount)
  {
    this.amount = amount;
  }

  public void setEnable(Integer enable)
  {
    this.enable = enable;
  }
}
