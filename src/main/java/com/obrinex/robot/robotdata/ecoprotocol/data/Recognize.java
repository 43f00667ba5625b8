package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.util.ArrayList;

/**
 * Holds a recognize command: an act string, for which RecognizationParams defines start and stop,
 * and a list of integer item codes.
 */
public class Recognize {
    private String act;
    private ArrayList<Integer> items;

    public String getAct() {
        return act;
    }

    public ArrayList<Integer> getItems() {
        return items;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setItems(ArrayList<Integer> items) {
        this.items = items;
    }
}
