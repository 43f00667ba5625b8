/*
 * Serializable pair of an act string and an Integer a; both are null until set, and neither setter
 * checks its argument.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class Move implements Serializable {
    private String act;
    private Integer a ;
    public void setA(Integer a) {
        this.a = a;
    }
    public Integer getA() {
        return a;
    }
    public String getAct() {
        return act;
    }
    public void setAct(String act) {
        this.act = act;
    }
}
