/*
 * Version-check reply: message text, image, version, download URL with its handling mode, title,
 * update level, next alert time and download page URL. Two nested constant classes name the
 * allowed values for the mode and the level. The int fields are never checked against those
 * constants, so an unexpected value from the server is stored as it is.
 */
package com.obrinex.econetwork.bean;

/**
 * 检测版本
 */
public class CheckVersionBean {

    /**
     * c : 升级提示
     * img : 图片地址
     * v : 1.2.3
     * u : 下载地址
     * ut : 1下载APK安装,2跳转外部浏览器
     * t : 标题
     * r : 是否强制升级
     * downPageUrl: 跳转到下载页
     */


    private String c;          //RichText
    private String img;
    private String v;
    private String u;
    private int ut;            /* 1.APK直接下载安装 2.跳转外部浏览器 */
    private String t;          /* 标题*/
    private int r;             /* 0不升级，1升级，2强制升级， 3 不再提示*/
    /**
     * A long that reads 0 when never set. toString leaves it out.
     */
    private long nextAlertTime;
    private String downPageUrl;//跳转到下载页

    /**
     * 1.APK直接下载安装 2.跳转外部浏览器
     */
    public static final class updateType {
        public static final int DirectDownLoad = 1;
        public static final int UrlDownload = 2;

    }

    //是否更新
    public static final class updateStatus {
        public static final int No = 0;//不升级
        public static final int Yes = 1;//升级
        public static final int Must = 2;//强制升级
        public static final int NoPrompt = 3;//不再提示

    }

    public String getC() {
        return c;
    }

    public String getDownPageUrl() {
        return downPageUrl;
    }

    public String getImg() {
        return img;
    }

    public long getNextAlertTime() {
        return nextAlertTime;
    }

    public int getR() {
        return r;
    }

    public String getT() {
        return t;
    }

    public String getU() {
        return u;
    }

    public int getUt() {
        return ut;
    }

    public String getV() {
        return v;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setDownPageUrl(String downPageUrl) {
        this.downPageUrl = downPageUrl;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNextAlertTime(long nextAlertTime) {
        this.nextAlertTime = nextAlertTime;
    }


    public void setR(int r) {
        this.r = r;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }

    public void setV(String v) {
        this.v = v;
    }

    @Override
    public String toString() {
        // Builds a log string of every field except nextAlertTime. For example, v = "1.2.3" and r
        // = 1 produce output containing v='1.2.3' and r=1.
        return "{" +
                "c='" + c + '\'' +
                ", img='" + img + '\'' +
                ", v='" + v + '\'' +
                ", u='" + u + '\'' +
                ", ut=" + ut +
                ", t='" + t + '\'' +
                ", r=" + r +
                ", downPageUrl='" + downPageUrl + '\'' +
                '}';
    }
}
