/*
 * Bean pairing an act String with a list of Integers; unlike Recognization it is not Serializable.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.util.ArrayList;

public class Recognize {
    private String act;
    private ArrayList<Integer> items;

    public String getAct() {
        return this.act;
    }

    public ArrayList<Integer> getItems() {
        return this.items;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setItems(ArrayList<Integer> arrayList) {
        this.items = arrayList;
    }
}
