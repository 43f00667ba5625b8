/*
 * Holds a suction configuration: a mode, comma-separated option keys and levels, and a hint; mode
 * 1 marks it as custom.
 */
package com.obrinex.module.clean_speed_v1;

public class SuctionOptions {
    /**
     * The only constructor always overwrites these field defaults.
     */
    private int mode = 0;
    private String options = "clean_suction_standard,clean_suction_strong";
    private String levels = "1000,0,1,2";
    private String hint = "";

    public SuctionOptions(int mode, String options, String levels, String hint) {
        this.mode = mode;
        this.options = options;
        this.hint = hint;
        this.levels = levels;
    }

    public boolean isCustom() {
        return 1 == mode;
    }

    public String getOptions() {
        return options;
    }

    public String getHint() {
        return hint;
    }

    public String getLevels() {
        return levels;
    }
}
