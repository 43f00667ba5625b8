/*
 * Pairs an act string with a result string. AvoidObjectParams defines start and stop for act and
 * successed and failed for result, but the setters accept any value.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class AvoidObject implements Serializable {
    private String act ;
    private String result ;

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
