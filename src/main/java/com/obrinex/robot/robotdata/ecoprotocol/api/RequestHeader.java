/*
 * Builds the header sent with a request. It stamps the current time in epoch milliseconds, the
 * local timezone offset in minutes, a fixed priority of 2 and a fixed protocol version string.
 */
package com.obrinex.robot.robotdata.ecoprotocol.api;

import java.io.Serializable;
import java.util.Calendar;

public class RequestHeader implements Serializable {
    private int pri;
    private String ts;
    private int tzm;
    private String ver;

    /**
     * The timestamp is fixed at construction; reusing the object keeps the old time unless init is
     * called again.
     */
    public RequestHeader() {
        init();
    }

    public void init() {
        Calendar instance = Calendar.getInstance();
        long timeInMillis = instance.getTimeInMillis();
        // 时区偏移（含夏令时），单位：分钟
        int rawOffset = (instance.getTimeZone().getRawOffset() + instance.get(Calendar.DST_OFFSET)) / 60000;
        this.ts = String.valueOf(timeInMillis);
        this.tzm = rawOffset;
        this.pri = 2;
        this.ver = "0.0.22";
    }
}
