/*
 * Serializable holder of two int settings, enable and type, each reading 0 until its setter runs.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class BorderSpin implements Serializable {
    private int enable;
    private int type;

    public int getEnable() {
        return enable;
    }

    public int getType() {
        return type;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setType(int type) {
        this.type = type;
    }
}
