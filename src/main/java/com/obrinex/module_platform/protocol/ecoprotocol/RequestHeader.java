/*
 * Header for outgoing requests, stamped by init at construction with the current millisecond time,
 * the zone offset in minutes, priority 2 and a fixed ver string. Calling init again restamps it,
 * and Gson serializes its four fields by name.
 */
package com.obrinex.module_platform.protocol.ecoprotocol;

import java.io.Serializable;
import java.util.Calendar;

public class RequestHeader implements Serializable {
    private int pri;
    private String ts;
    private int tzm;
    private String ver;

    public RequestHeader() {
        init();
    }

    public int getPri() {
        return this.pri;
    }

    public String getTs() {
        return this.ts;
    }

    public int getTzm() {
        return this.tzm;
    }

    public String getVer() {
        return this.ver;
    }

    public void init() {
        Calendar cal = Calendar.getInstance();
        long ts = cal.getTimeInMillis();
        // time zone offset in minutes, including daylight saving
        int tzm = (cal.getTimeZone().getRawOffset() + cal.get(16)) / 60000;
        this.ts = String.valueOf(ts);
        this.tzm = tzm;
        this.pri = 2;
        this.ver = "0.0.22";
    }
}
