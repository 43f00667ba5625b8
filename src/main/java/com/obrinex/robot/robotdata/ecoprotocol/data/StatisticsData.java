/*
 * Serializable record of one clean run's statistics (area, duration, start, type, result, content
 * and counters), filled and read through plain accessors. Every field is a boxed or reference
 * type, so each reads null until set. The one conversion, adpterToEcoType, rewrites the type field
 * in place, so getType returns the numeric code before the call and the name after it.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class StatisticsData implements Serializable
{
  private Integer area;
  private String cid;
  private String content;
  private String res;
  private String start;
  private Integer time;
  private String type;
  private Integer aiopen;
  private Integer avoidCount;

  /**
   * Maps the numeric clean type to its eco protocol name.
   */
  public void adpterToEcoType() {
    // Only the exact strings "1" to "6" are rewritten. Null, any other code, or a name set by an
    // earlier call falls through unchanged, so a second call changes nothing.
    if ("1".equals(type)) {
      this.type = "auto";
    }else if ("2".equals(type)) {
      this.type = "border";
    }else if ("3".equals(type)) {
      this.type = "singleRoom";
    }else if ("4".equals(type)) {
      this.type = "spotArea";
    }else if ("5".equals(type)) {
      this.type = "spot";
    }else if ("6".equals(type)) {
      this.type = "customArea";
    }
  }

  public Integer getAiopen() {
    return aiopen;
  }

  public Integer getArea()
  {
    return this.area;
  }

  public Integer getAvoidCount() {
    return avoidCount;
  }

  public String getCid()
  {
    return this.cid;
  }

  public String getContent()
  {
    return this.content;
  }

  public String getRes()
  {
    return this.res;
  }

  public String getStart()
  {
    return this.start;
  }

  public Integer getTime()
  {
    return this.time;
  }

  public String getType()
  {
    return this.type;
  }

  public void setAiopen(Integer aiopen) {
    this.aiopen = aiopen;
  }

  public void setArea(Integer area)
  {
    this.area = area;
  }

  public void setAvoidCount(Integer avoidCount) {
    this.avoidCount = avoidCount;
  }

  public void setCid(String cid)
  {
    this.cid = cid;
  }

  public void setContent(String content)
  {
    this.content = content;
  }

  public void setRes(String res)
  {
    this.res = res;
  }

  public void setStart(String start)
  {
    this.start = start;
  }

  public void setTime(Integer time)
  {
    this.time = time;
  }

  public void setType(String type)
  {
    this.type = type;
  }
}
