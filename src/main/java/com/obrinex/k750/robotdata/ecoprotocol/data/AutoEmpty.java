/*
 * Holds an enable flag, an act string and a status, all nullable, with two constructors and plain
 * accessors.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class AutoEmpty implements Serializable {
    private Integer enable ;
    private String act ;
    private Integer status ;

    public AutoEmpty(){

    }

    /**
     * Sets only enable, so act and status stay null; the no-argument constructor leaves all three
     * fields null.
     */
    public AutoEmpty(Integer enable) {
        this.enable = enable;
    }

    public String getAct() {
        return act;
    }

    public Integer getEnable() {
        return enable;
    }

    public Integer getStatus() {
        return status;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
