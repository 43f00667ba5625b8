/*
 * Serializable value holder for a button: its display text, a selector name and a gears string,
 * all set in the constructor and changeable through setters.
 */
package com.obrinex.module.map_guide_v1.bean;

import java.io.Serializable;

public class Btn implements Serializable {

    private String didSelectorName;
    private String gears;
    private String text;

    /**
     * Argument order is text first, then selector name, then gear.
     */
    public Btn(String text, String selectName, String gear) {
        this.text = text;
        this.didSelectorName = selectName;
        this.gears = gear;
    }

    public String getDidSelectorName() {
        return didSelectorName;
    }

    public String getGears() {
        return gears;
    }

    public String getText() {
        return text;
    }

    public void setDidSelectorName(String didSelectorName) {
        this.didSelectorName = didSelectorName;
    }

    public void setGears(String gears) {
        this.gears = gears;
    }

    public void setText(String text) {
        this.text = text;
    }
}
