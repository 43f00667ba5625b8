/*
 * Serializable data holder for one voice package: identifier, download url, size, checksum, type,
 * enable flag, languages and a list of per-language download entries, read and written only
 * through plain getters and setters.
 */
package com.obrinex.module.deebot_voice_v2;

import com.obrinex.robot.robotdata.ecoprotocol.data.VoiceDownload;
import java.io.Serializable;
import java.util.ArrayList;

public class Voice implements Serializable {
    private String vid;

    private String url;

    /**
     * Kept as a String, so any numeric use requires parsing by the caller.
     */
    private String size;

    private String md5;   //md5是字符串

    private String type;  //类型

    /**
     * Boxed Integer, so it stays null until set; unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer enable;

    private String languages; //语言


    /**
     * The setter stores the given list by reference and getDownloads returns that same list, so
     * changes made through it show up here; null until set.
     */
    private ArrayList<VoiceDownload> downloads;//语言包下载

    public Voice() {

    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public ArrayList<VoiceDownload> getDownloads() {
        return downloads;
    }

    public void setDownloads(ArrayList<VoiceDownload> downloads) {
        this.downloads = downloads;
    }
}
