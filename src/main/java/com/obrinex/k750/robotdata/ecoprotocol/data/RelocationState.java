/*
 * Serializable bean for relocation status: a boxed isHasMap value and mode and state Strings, all
 * null until set.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class RelocationState implements Serializable {
    /**
     * Boxed Integer rather than boolean, so callers must handle null and decide which numbers
     * count as having a map.
     */
    private Integer isHasMap;
    private String mode;
    private String state;

    public Integer getIsHasMap() {
        return this.isHasMap;
    }

    public String getMode() {
        return this.mode;
    }

    public String getState() {
        return this.state;
    }

    public void setIsHasMap(Integer isHasMap) {
        this.isHasMap = isHasMap;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setState(String state) {
        this.state = state;
    }
}
