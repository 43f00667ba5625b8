/*
 * Pairs a name with an AppDataPayload; both fields can be replaced after construction through the
 * setters.
 */
package com.elnolor.ngiot.techbase.bean;

public class AppData {
    private String name;
    private AppDataPayload payload;

    public AppData(String name, AppDataPayload payload) {
        this.name = name;
        this.payload = payload;
    }

    public String getName() {
        return this.name;
    }

    public AppDataPayload getPayload() {
        return this.payload;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayload(AppDataPayload payload) {
        this.payload = payload;
    }

    public String toString() {
        // A null payload prints as the word null; otherwise the text comes from
        // AppDataPayload.toString.
        return "AppData{name='" + this.name + "', payload=" + this.payload + "}";
    }
}
