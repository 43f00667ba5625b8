/*
 * Holds a map id, the list of charging-dock positions and the robot's own position. Both position
 * setters log the incoming coordinates at error level under one tag before storing them.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import logging.Logger;

import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.io.Serializable;
import java.util.ArrayList;

public class Pos implements Serializable {
    private String mid;
    private ArrayList<SinglePos> chargePos;
    private SinglePos deebotPos;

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
        // Only the first dock entry is logged, and only when the list is non-null and non-empty; a
        // null or empty list is still stored unchanged.
        if(chargePos != null && !chargePos.isEmpty()){
            Logger.e("DeebotChargePos","setChargePos:x=" + chargePos.get(0).getX()+";y=" + chargePos.get(0).getY());

        }
        this.chargePos = chargePos;
    }

    public void setDeebotPos(SinglePos deebotPos) {
        // A null position is stored without logging.
        if(deebotPos != null){
            Logger.e("DeebotChargePos","setDeebotPos:x=" + deebotPos.getX()+";y=" + deebotPos.getY());
        }
        this.deebotPos = deebotPos;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
