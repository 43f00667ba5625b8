/*
 * Mutable record for one language entry: a display name, a code and a selected flag. These stay
 * null, null and false until their chaining setters are called.
 */
package com.obrinex.globalapp.multilang.core;

public class LangItem {
    private String name;
    private String code;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public LangItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public LangItem setName(String name) {
        this.name = name;
        return this;
    }

    public LangItem setCode(String code) {
        this.code = code;
        return this;
    }
}
