/*
 * Serializable bean pairing an image URL with a ts value; both are Strings stored as given, so ts
 * is never parsed here.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class OffLineMap implements Serializable {
    private String imageUrl;
    private String ts;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTs() {
        return this.ts;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
