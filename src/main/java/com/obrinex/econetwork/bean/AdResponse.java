package com.obrinex.econetwork.bean;

import androidx.collection.ArrayMap;

import java.io.Serializable;

public class AdResponse implements Serializable {

    private String adId;
    /**
     * clickAction is an int here, while AdBootScreen stores the same-named field as a String.
     */
    private int clickAction;
    private String clickURL;
    private String imgUrl;
    private ArrayMap<String, Object> params;

    public String getAdId() {
        return adId;
    }

    public int getClickAction() {
        return clickAction;
    }

    public String getClickURL() {
        return clickURL;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * This returns the stored map itself, so edits made through the returned map change this bean.
     * It is null until set.
     */
    public ArrayMap<String, Object> getParams() {
        return params;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setClickAction(int clickAction) {
        this.clickAction = clickAction;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setParams(ArrayMap<String, Object> params) {
        this.params = params;
    }
}
