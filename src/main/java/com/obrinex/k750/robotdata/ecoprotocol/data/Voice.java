/*
 * Serializable description of a voice pack: an identifier, a type, a language string, an enable
 * flag, a list of download entries, and checksum, size and URL strings. It only stores and returns
 * values, with no validation or defaults, so every field, including downloads, is null until set.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Voice implements Serializable {

    private String vid;
    private String type;
    private String languages;
    private Integer enable;
    /**
     * getDownloads returns this same list object, so a caller's changes to it show up here.
     */
    private ArrayList<VoiceDownload> downloads;
    private String md5;
    /**
     * Kept as a String, so callers must parse it before any arithmetic.
     */
    private String size;
    private String url;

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
