/*
 * Serializable aggregate of three figures: area, count and time. Each is a boxed Integer that
 * stays null until its setter runs, and no field is derived from another.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class TotalStatisticsData implements Serializable
{
  private Integer area;
  private Integer count;
  private Integer time;

  public Integer getArea()
  {
    return this.area;
  }

  public Integer getCount()
  {
    return this.count;
  }

  public Integer getTime()
  {
    return this.time;
  }

  public void setArea(Integer area)
  {
    this.area = area;
  }

  public void setCount(Integer count)
  {
    this.count = count;
  }

  public void setTime(Integer time)
  {
    this.time = time;
  }
}
