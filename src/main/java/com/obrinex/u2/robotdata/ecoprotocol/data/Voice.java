/*
 * Serializable bean holding an enable Integer, a list of VoiceDownload entries and six strings:
 * md5, size, type, url, vid and languages. Every field is nullable and returned as stored, with no
 * defaults or checks.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Voice implements Serializable {
    private Integer enable;
    /**
     * Returned by reference, so changes made through getDownloads alter this object's list.
     */
    private ArrayList<VoiceDownload> downloads;

    private String md5;
    /**
     * Kept as text, so any numeric use needs parsing by the caller, and a non-numeric value would
     * fail at that point.
     */
    private String size;
    private String type;
    private String url;
    private String vid;
    private String languages;

    public ArrayList<VoiceDownload> getDownloads() {
        return downloads;
    }

    public Integer getEnable() {
        return enable;
    }

    public String getLanguages() {
        return languages;
    }

    public String getMd5() {
        return md5;
    }

    public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVid() {
        return vid;
    }

    public void setDownloads(ArrayList<VoiceDownload> downloads) {
        this.downloads = downloads;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
