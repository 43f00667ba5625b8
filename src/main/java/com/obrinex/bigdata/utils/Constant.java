package com.obrinex.bigdata.utils;

/** Values that the statistics reports name. */
public final class Constant {

    /** The cleaning mode that a clean action is reported under. */
    public enum CleanMode {
        AUTO, BORDER, SPOT, SPOT_AREA, CUSTOM_AREA
    }

    private Constant() {
    }
}
