/*
 * Value holder for a list of integer ids with start, end and count numbers and an optional label;
 * nothing here checks that start precedes end or that count matches the list size.
 */
package com.obrinex.module.appointment_v1.bean;

import java.util.ArrayList;

public class AreaInfo2 {
    private String label;
    private int end;
    private int start;
    private int count;
    private ArrayList<Integer> ids;

    /**
     * Sets every field except label, which stays null until setLabel; the list is kept itself, so
     * later changes to it show through getIds.
     */
    public AreaInfo2(ArrayList<Integer> ids, int start, int end, int count) {
        this.ids = ids;
        this.start = start;
        this.end = end;
        this.count = count;
    }

    public int getStart() {
        return start;
    }

    public String getLabel() {
        return label;
    }

    public int getEnd() {
        return end;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }

    public int getCount() {
        return count;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
