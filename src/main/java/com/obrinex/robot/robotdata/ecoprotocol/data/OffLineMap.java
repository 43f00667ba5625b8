/*
 * Holds an imageUrl string and a ts string for an offline map; neither value is parsed or checked
 * here.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class OffLineMap implements Serializable {
    private String imageUrl;
    private String ts;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTs() {
        return ts;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
