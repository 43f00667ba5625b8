/*
 * Holds one nullable enable value; getEnable reports an unset value as 0 rather than null.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Sleep implements Serializable {

    private Integer enable;

    public Integer getEnable() {
        if (enable == null) {
            return 0;
        }
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }
}
