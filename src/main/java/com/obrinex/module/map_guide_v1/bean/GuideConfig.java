package com.obrinex.module.map_guide_v1.bean;

import java.util.List;

/** The map guide module's options: the guides it offers, each under its request id. */
public class GuideConfig {
    private List<Option> data;

    public List<Option> getData() {
        return data;
    }
}
