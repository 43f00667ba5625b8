/*
 * Serializable description of one voice package: id, type, languages, enable flag, url, size, md5
 * and a list of VoiceDownload entries. It holds data only; nothing here fetches the url or checks
 * the md5.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Voice implements Serializable
{
  /**
   * setDownloads stores the caller's list itself and getDownloads returns that same list, so edits
   * through either reference show in both. It is null until set.
   */
  private ArrayList<VoiceDownload> downloads;
  private Integer enable;
  private String languages;
  private String md5;
  /**
   * Held as text, so callers must parse it before any arithmetic.
   */
  private String size;
  private String type;
  private String url;
  private String vid;

  public ArrayList<VoiceDownload> getDownloads()
  {
    return this.downloads;
  }

  public Integer getEnable()
  {
    return this.enable;
  }

  public String getLanguages()
  {
    return this.languages;
  }

  public String getMd5()
  {
    return this.md5;
  }

  public String getSize()
  {
    return this.size;
  }

  public String getType()
  {
    return this.type;
  }

  public String getUrl()
  {
    return this.url;
  }

  public String getVid()
  {
    return this.vid;
  }

  public void setDownloads(ArrayList<VoiceDownload> downloads)
  {
    this.downloads = downloads;
  }

  public void setEnable(Integer enable)
  {
    this.enable = enable;
  }

  public void setLanguages(String languages)
  {
    this.languages = languages;
  }

  public void setMd5(String md5)
  {
    this.md5 = md5;
  }

  public void setSize(String size)
  {
    this.size = size;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public void setVid(String vid)
  {
    this.vid = vid;
  }
}
