/*
 * Holds a set of plain fields, a VoiceDownload list, a boxed enable flag, and string languages,
 * md5, size, type, url and vid, with no logic beyond getters and setters.
 */
package com.obrinex.module_sdk.bean.robotbean;

import com.obrinex.robot.robotdata.ecoprotocol.data.VoiceDownload;
import java.io.Serializable;
import java.util.ArrayList;

public class Voice implements Serializable {

    private ArrayList<VoiceDownload> downloads;

    /**
     * Null until set; check for null before unboxing it into an int.
     */
    private Integer enable;

    private String languages;

    private String md5;

    /**
     * Kept as a String, so callers must parse it before doing arithmetic.
     */
    private String size;

    private String type;

    private String url;

    private String vid;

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

    /**
     * Stores the given list itself, so later changes by the caller show through getDownloads.
     */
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
