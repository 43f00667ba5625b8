/*
 * Pairs a RectF with a colour int; both are set once in the constructor, and the rectangle is kept
 * by reference.
 */
package com.obrinex.basic_map_v2.bean;

import android.graphics.RectF;

public class WiFiMapBean {
    private RectF wifiRect;
    private int colorValue;

    public WiFiMapBean(RectF rect,int color) {
        this.wifiRect = rect;
        this.colorValue = color;
    }

    public int getColorValue() {
        return colorValue;
    }

    public RectF getWifiRect() {
        return wifiRect;
    }
}
