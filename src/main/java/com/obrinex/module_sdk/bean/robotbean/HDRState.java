/*
 * Serializable holder of one boxed Integer, hdr, which stays null until setHdr is called.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class HDRState implements Serializable {

    private Integer hdr;

    public Integer getHdr() {
        return hdr;
    }

    public void setHdr(Integer hdr) {
        this.hdr = hdr;
    }

}
