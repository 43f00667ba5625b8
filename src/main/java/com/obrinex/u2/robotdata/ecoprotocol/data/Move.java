package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * Serializable holder of two values; getters return exactly what the setters stored.
 */
public class Move implements Serializable {
    private Integer a;
    private String act;

    public Integer getA() {
        return a;
    }

    public String getAct() {
        return act;
    }

    public void setA(Integer a) {
        this.a = a;
    }

    public void setAct(String act) {
        this.act = act;
    }
}
