/*
 * Groups one SinglePos in deebotPos, a list of SinglePos charge positions and a mid string.
 * Whenever either of the first two is set, its coordinates are written to the log under the
 * DeebotChargePos tag.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.io.Serializable;
import java.util.ArrayList;

public class Pos implements Serializable {
    private SinglePos deebotPos;
    private ArrayList<SinglePos> chargePos;
    private String mid;

    public ArrayList<SinglePos> getChargePos() {
        return chargePos;
    }

    public SinglePos getDeebotPos() {
        return deebotPos;
    }

    public String getMid() {
        return mid;
    }

    public void setChargePos(ArrayList<SinglePos> chargePos) {
        // Only the first list entry is logged; a null or empty list is stored without any log
        // line.
        if(chargePos != null && !chargePos.isEmpty())
            Logger.log("DeebotChargePos", "setChargePos:x=" + chargePos.get(0).getX() + ";y=" + chargePos.get(0).getY());
        this.chargePos = chargePos;
    }

    public void setDeebotPos(SinglePos deebotPos) {
        // A null position is stored without logging.
        if(deebotPos != null)
            Logger.log("DeebotChargePos", "setDeebotPos:x=" + deebotPos.getX() + ";y=" + deebotPos.getY());
        this.deebotPos = deebotPos;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
