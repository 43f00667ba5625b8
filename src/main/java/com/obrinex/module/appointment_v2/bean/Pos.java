/*
 * Holds a map id, the robot's position and a list of charge positions; both position setters log
 * the incoming coordinates before storing, and nulls are stored as given.
 */
package com.obrinex.module.appointment_v2.bean;

import logging.Logger;

import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.io.Serializable;
import java.util.ArrayList;

public class Pos implements Serializable {
    private ArrayList<SinglePos> chargePos;
    private String mid;
    private SinglePos deebotPos;

    public ArrayList<SinglePos> getChargePos() {
        return this.chargePos;
    }

    public SinglePos getDeebotPos() {
        return this.deebotPos;
    }

    public String getMid() {
        return this.mid;
    }

    public void setChargePos(ArrayList<SinglePos> arrayList) {
        if (arrayList != null && !arrayList.isEmpty()) {
            // Only the first entry's coordinates are logged; a null or empty list skips the log
            // but still replaces the stored list.
            Logger.e("DeebotChargePos", "setChargePos:x=" + arrayList.get(0).getX() + ";y=" + arrayList.get(0).getY());
        }
        this.chargePos = arrayList;
    }

    public void setDeebotPos(SinglePos singlePos) {
        if (singlePos != null) {
            Logger.e("DeebotChargePos", "setDeebotPos:x=" + singlePos.getX() + ";y=" + singlePos.getY());
        }
        this.deebotPos = singlePos;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
