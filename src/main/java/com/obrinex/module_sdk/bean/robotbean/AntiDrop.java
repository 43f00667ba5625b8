/*
 * Holds two int settings, enable and level, each reading 0 on a new instance until set; unlike
 * most sibling beans it is not Serializable.
 */
package com.obrinex.module_sdk.bean.robotbean;

public class AntiDrop {
    private int enable;
    private int level;

    public int getEnable() {
        return enable;
    }

    public int getLevel() {
        return level;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
