/*
 * Mutable holder for one boot-screen ad: image URL, click target and action, display delay and
 * extra parameters. The fields are private and reached only through the getters and setters, with
 * no logic tying them together.
 */
package com.obrinex.econetwork.bean;

import androidx.collection.ArrayMap;

public class AdBootScreen {

    /**
     * Unlike AdResponse, where clickAction is an int, here it is kept as a String.
     */
    private String clickAction;
    private String clickURL;
    /**
     * Plain int with no range check; it reads 0 when never set.
     */
    private int delayTime;
    private String imgUrl;
    /**
     * androidx ArrayMap is a compact map with binary-search lookup; it stays null until set.
     */
    private ArrayMap<String, Object> params;
    private String screenId;

    public String getClickAction() {
        return clickAction;
    }

    public String getClickURL() {
        return clickURL;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ArrayMap<String, Object> getParams() {
        return params;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setParams(ArrayMap<String, Object> params) {
        this.params = params;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }
}
