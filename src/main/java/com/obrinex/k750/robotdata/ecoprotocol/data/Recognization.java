/*
 * Serializable, cloneable holder for a list of RecognizationItem entries with boxed state and
 * update values.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Recognization implements Serializable, Cloneable {
    private ArrayList<RecognizationItem> items;
    private Integer state;
    private Integer update;

    /**
     * Uses Object.clone, a field-by-field copy, so the clone shares the same items ArrayList;
     * adding to or removing from one copy's list changes the other's.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ArrayList<RecognizationItem> getItems() {
        return this.items;
    }

    public Integer getState() {
        return this.state;
    }

    public Integer getUpdate() {
        return this.update;
    }

    public void setItems(ArrayList<RecognizationItem> arrayList) {
        this.items = arrayList;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUpdate(Integer update) {
        this.update = update;
    }
}
