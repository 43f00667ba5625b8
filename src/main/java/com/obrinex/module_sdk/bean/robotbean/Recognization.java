/*
 * Holds a list of RecognizationItem entries with boxed state and update values, and supports
 * cloning.
 */
package com.obrinex.module_sdk.bean.robotbean;

import com.obrinex.robot.robotdata.ecoprotocol.data.RecognizationItem;
import java.io.Serializable;
import java.util.ArrayList;

public class Recognization implements Serializable,Cloneable {


    private ArrayList<RecognizationItem> items;
    private Integer state;
    private Integer update;
    /**
     * super.clone makes a shallow copy, so the clone and the original share one items list and
     * changes to it show in both.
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
