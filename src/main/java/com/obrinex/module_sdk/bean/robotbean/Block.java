/*
 * Serializable and cloneable holder of a start string, an end string and a boxed enable flag;
 * clone gives an independent copy of all three.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class Block implements Serializable, Cloneable {

    private Integer enable;
    private String end;
    private String start;

    public Integer getEnable() {
        return enable;
    }

    public String getEnd() {
        return end;
    }

    public String getStart() {
        return start;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setStart(String start) {
        this.start = start;
    }

    /**
     * Object.clone copies all three fields, and String and Integer are immutable, so the copy
     * shares no mutable state with the original and can be changed freely. If
     * CloneNotSupportedException were thrown, the message is printed and null is returned.
     */
    @Override
    public Block clone() {
        Block block = null;
        try {
            block = (Block) super.clone();
            block.enable = this.enable;
            block.end = this.end;
            block.start = this.start;

        } catch (CloneNotSupportedException e) {
            System.out.println(e.getMessage());
        }
        return block;
    }
}
