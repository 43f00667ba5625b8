/*
 * Plain holder of three Strings, type, label and code, with getters and setters; code is kept as
 * text, and all three stay null until set.
 */
package com.obrinex.robot.response.model;

public class StatusEntry {
    private String type;
    private String label;
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }
}
