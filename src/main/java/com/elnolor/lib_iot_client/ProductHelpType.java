/*
 * Kinds of product help content, each tied to a lowercase wire string. getEnum maps a string back
 * by an exact, case-sensitive match, so "FAQ" or "Manual" gives null and callers must handle it.
 */
package com.elnolor.lib_iot_client;

public enum ProductHelpType {
    FAQ("faq"),
    MANUAL("manual"),
    INSTRUCTIONS("instructions"),
    VIDEO("video");

    private final String value;

    ProductHelpType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Exact match on the wire value; unknown or null gives null. */
    public static ProductHelpType getEnum(String value) {
        for (ProductHelpType v : values()) {
            if (v.value.equals(value)) {
                return v;
            }
        }
        return null;
    }
}
