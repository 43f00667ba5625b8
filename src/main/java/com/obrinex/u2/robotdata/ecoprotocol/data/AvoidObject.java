/*
 * Holds two strings, act and result, both null until set. No code here limits which values they
 * can take.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class AvoidObject implements Serializable {
    private String act;
    private String result;

    public String getAct() {
        return act;
    }
    public String getResult() {
        return result;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
