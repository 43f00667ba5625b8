/*
 * Top-level multicast report envelope holding an event type and a McastReportPayload, serialized
 * under the short keys "e" and "p".
 */
package com.elnolor.ngiot.mcast.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class McastReportData {
    // 事件类型
    @JsonProperty("e")
    private String eventType;

    // 报文体
    @JsonProperty("p")
    private McastReportPayload payload;

    /**
     * The no-argument constructor lets Jackson create the object before filling its fields through
     * the setters.
     */
    public McastReportData() {
    }

    public String getEventType() {
        return eventType;
    }

    public McastReportPayload getPayload() {
        return payload;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setPayload(McastReportPayload payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        // The label shows the wire key e for the event type but the field name for the payload.
        return "McastReportData{" +
                "e='" + eventType + '\'' +
                ", payload=" + payload +
                '}';
    }

    public McastReportData(String eventType, McastReportPayload payload) {
        this.eventType = eventType;
        this.payload = payload;
    }
}
