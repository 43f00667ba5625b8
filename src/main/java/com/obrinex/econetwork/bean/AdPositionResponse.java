/*
 * Groups the ads of one position: an ad type string, the list of AdResponse items and a play
 * duration.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class AdPositionResponse {

    private String adType;
    /**
     * Stays null, not empty, when never set, so check it before iterating.
     */
    private List<AdResponse> items;
    private int playTime;//播放时长

    public String getAdType() {
        return adType;
    }

    public List<AdResponse> getItems() {
        return items;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setItems(List<AdResponse> items) {
        this.items = items;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }
}
