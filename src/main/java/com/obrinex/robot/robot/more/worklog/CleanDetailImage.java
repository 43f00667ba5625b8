/*
 * Serializable holder for one cleaning run's image: start timestamp, cleaned area, duration, image
 * URL and clean type, set either field by field or through the five-argument constructor.
 */
package com.obrinex.robot.robot.more.worklog;

import com.elnolor.lib_iot_client.robot.CleanType;

import java.io.Serializable;

public class CleanDetailImage implements Serializable {
    public int area;
    public CleanType cleanType;
    public String imageUrl;
    public long lastTime;
    public long ts;

    public CleanDetailImage() {
    }

    public CleanDetailImage(long ts, int area, long lastTime, String imageUrl, CleanType cleanType) {
        this.ts = ts;
        this.area = area;
        this.lastTime = lastTime;
        this.imageUrl = imageUrl;
        this.cleanType = cleanType;
    }
}
