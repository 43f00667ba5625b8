/*
 * Serializable, cloneable holder of a recognition result. It keeps a state code, an update code
 * and a list of RecognizationItem entries, all read and written through plain accessors.
 */
package com.obrinex.module.advance_mode_v1.pojo;

import com.obrinex.robot.robotdata.ecoprotocol.data.RecognizationItem;
import java.io.Serializable;
import java.util.ArrayList;

public class Recognization implements Serializable, Cloneable {

    private Integer state;
    private Integer update;
    private ArrayList<RecognizationItem> items;

    /**
     * Uses Object.clone, which makes a shallow copy, so the copy and the original share one items
     * list and a change made through either shows in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ArrayList<RecognizationItem> getItems() {
        return items;
    }

    public Integer getState() {
        return state;
    }

    public Integer getUpdate() {
        return update;
    }

    public void setItems(ArrayList<RecognizationItem> items) {
        this.items = items;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUpdate(Integer update) {
        this.update = update;
    }
}
