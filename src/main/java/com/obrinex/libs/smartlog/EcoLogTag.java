/*
 * Fixed log categories, each pairing a short label with a display colour; SmartLogManager shows
 * the label in a banner line and colours the message with it.
 */
package com.obrinex.libs.smartlog;

import android.graphics.Color;

public enum EcoLogTag {
    Http_Log_Tag("Http",Color.BLUE),
    Mqtt_Log_Tag("Mqtt",Color.YELLOW),
    Ali_Log_Tag("Ali",Color.GREEN);
    private String tag;
    private int color;

    EcoLogTag(String tag,int color){
        this.tag = tag;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getTag() {
        return tag;
    }
}
