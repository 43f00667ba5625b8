/*
 * Mutable pair of a text label and an integer count, with a getter and setter for each; its string
 * form is the label alone, without the count.
 */
package com.obrinex.module.wifi_config_v1.activity;

public class LabelCount {
    private String label;
    private int count;

    public LabelCount(String label, int count){
        this.label = label;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
