/*
 * Records positions for a map: one SinglePos in deebotPos, a list of SinglePos in chargePos, and a
 * mid string. Both position setters log the incoming values through Logger under the
 * DeebotChargePos tag and then store the argument as given.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import com.obrinex.log_system.logging.Logger;

import java.io.Serializable;
import java.util.ArrayList;

public class Pos implements Serializable{
    private String mid;
    private SinglePos deebotPos;
    private ArrayList<SinglePos> chargePos;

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
        // Logs only the first entry's values. A null or empty list is still stored, but nothing is
        // logged.
        if (chargePos != null && !chargePos.isEmpty()) {
            Logger.log("DeebotChargePos","setChargePos:x=" + chargePos.get(0).getX() + ";y="
                    + chargePos.get(0).getY());
        }
        this.chargePos = chargePos;
    }

    public void setDeebotPos(SinglePos deebotPos) {
        // A null argument skips the log and clears the stored value.
        if (deebotPos != null) {
            Logger.log("DeebotChargePos","setDeebotPos:x=" + deebotPos.getX() + ";y=" + deebotPos.getY());
        }
        this.deebotPos = deebotPos;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
