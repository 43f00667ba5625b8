/*
 * Serializable bean with a nullable Integer a and an act String; both setters store values
 * unchecked.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Move implements Serializable {
    private Integer a;
    private String act;

    public Integer getA() {
        return this.a;
    }

    public String getAct() {
        return this.act;
    }

    public void setA(Integer a) {
        this.a = a;
    }

    public void setAct(String act) {
        this.act = act;
    }
}
