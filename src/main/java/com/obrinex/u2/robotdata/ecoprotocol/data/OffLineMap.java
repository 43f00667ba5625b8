/*
 * Serializable pair of strings, imageUrl and ts, both nullable and stored exactly as given, with
 * no parsing or checks.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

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
