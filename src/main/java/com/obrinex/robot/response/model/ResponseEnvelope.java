/*
 * Pairs a String key with a nested Payload that holds one untyped Object value; callers must cast
 * getValue themselves, and getPayload returns null until setPayload is called.
 */
package com.obrinex.robot.response.model;

public class ResponseEnvelope {
    private String key;
    private Payload payload;

    /**
     * Static, so a Payload can be built without an enclosing envelope.
     */
    public static class Payload {
        private Object value;

        public void setValue(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }

    public String getKey() {
        return key;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }
}
