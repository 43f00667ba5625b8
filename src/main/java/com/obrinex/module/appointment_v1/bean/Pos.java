/*
 * Holds a map's position data: a list of charging-dock positions, one robot position and the mid
 * string, serializable together. Both position setters log the coordinates they receive at error
 * level before storing them.
 */
package com.obrinex.module.appointment_v1.bean;

import logging.Logger;

import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.io.Serializable;
import java.util.ArrayList;

public class Pos implements Serializable {
    private ArrayList<SinglePos> chargePos;
    private SinglePos deebotPos;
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
        // Only the first charge position is logged; a null or empty list is stored without
        // logging.
        if (chargePos != null && !chargePos.isEmpty()) {
            Logger.e("DeebotChargePos", "setChargePos:x=" + chargePos.get(0).getX() + ";y=" + chargePos.get(0).getY());
        }
        this.chargePos = chargePos;
    }

    public void setDeebotPos(SinglePos deebotPos) {
        if (deebotPos != null) {
            Logger.e("DeebotChargePos", "setDeebotPos:x=" + deebotPos.getX() + ";y=" + deebotPos.getY());
        }
        this.deebotPos = deebotPos;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
