/*
 * Holds an MQTT message's payload and delivery flags, starting at QoS 1, not retained and not
 * duplicate. A mutable flag guards the payload, QoS and retained setters. Once setMutable(false)
 * is called, those setters throw IllegalStateException, while setId and setDuplicate still work.
 */
package com.elnolor.ngiot.techbase.bean;

import java.util.Objects;

public class MqttMessage {
    private byte[] payload;
    private int qos;
    private boolean mutable;
    private boolean retained;
    private boolean duplicate;
    private int id;

    public MqttMessage() {
        // Must be true before setPayload runs, because setPayload calls ensureWritable.
        this.mutable = true;
        this.qos = 1;
        this.retained = false;
        this.duplicate = false;
        this.setPayload(new byte[0]);
    }

    public MqttMessage(byte[] payload) {
        this.mutable = true;
        this.qos = 1;
        this.retained = false;
        this.duplicate = false;
        // A null payload makes requireNonNull throw NullPointerException here.
        this.setPayload(payload);
    }

    protected void ensureWritable() throws IllegalStateException {
        if(!this.mutable) {
            throw new IllegalStateException();
        }
    }

    public void clearPayload() {
        this.ensureWritable();
        this.payload = new byte[0];
    }

    public int getId() {
        return this.id;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public int getQos() {
        return this.qos;
    }

    public boolean isDuplicate() {
        return this.duplicate;
    }

    public boolean isRetained() {
        return this.retained;
    }

    protected void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }

    public void setId(int id) {
        this.id = id;
    }

    protected void setMutable(boolean mutable) {
        this.mutable = mutable;
    }

    public void setPayload(byte[] payload) {
        this.ensureWritable();
        Objects.requireNonNull(payload);
        this.payload = payload;
    }

    public void setQos(int qos) {
        this.ensureWritable();
        this.qos = validQos(qos);
    }

    public void setRetained(boolean retained) {
        this.ensureWritable();
        this.retained = retained;
    }

    public String toString() {
        // Decodes the payload with the platform default charset.
        return new String(this.payload);
    }

    // QoS outside 0..2 falls back to 0
    public static int validQos(int qos) {
        // For example, 2 stays 2, while -1 and 5 both become 0.
        return qos >= 0 && qos <= 2?qos:0;
    }
}
