package com.obrinex.module.map_guide_v1.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One guide page of an Option: its type ("img", "block" or "breakpoint"), its texts and its
 * pictures (each a ';'-separated list of language keys or resource names) and its buttons.
 */
public class Content implements Serializable {
    private String type;
    private String text;
    private String src;
    private ArrayList<Btn> btn;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getSrc() {
        return src;
    }

    public ArrayList<Btn> getBtn() {
        return btn;
    }
}
