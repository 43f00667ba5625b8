/*
 * Tags payload data as JSON, XML or raw, each with a one-letter code. getTypeStr returns that code
 * and getEnums maps a code back to its constant.
 */
package com.elnolor.ngiot.techbase.enums;

import android.text.TextUtils;

public enum PayloadType {
    PayloadTypeJson("j"),
    PayloadTypeXML("x"),
    PayloadTypeRaw("b");

    private final String type;

    private PayloadType(String type) {
        this.type = type;
    }

    // Unknown type strings map to PayloadTypeRaw
    public static PayloadType getEnums(String type) {
        PayloadType types[];
        int count = (types = values()).length;

        for(int index = 0; index < count; ++index) {
            PayloadType candidate = types[index];
            // TextUtils.equals handles null, so a null argument matches nothing, while "j" returns
            // PayloadTypeJson on the first pass.
            if(TextUtils.equals(candidate.type, type)) {
                return candidate;
            }
        }

        return PayloadTypeRaw;
    }

    public String getTypeStr() {
        return this.type;
    }
}
