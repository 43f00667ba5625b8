/*
 * Serializable bean carrying a map id, a list of charge positions and the robot's position; the
 * two position setters log the incoming coordinates under the DeebotChargePos tag before storing
 * the value as given.
 */
package com.obrinex.module.multimap_v1.bean;

import logging.Logger;

import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.io.Serializable;
import java.util.ArrayList;

public class Pos implements Serializable {
    private ArrayList<SinglePos> chargePos;
    private SinglePos deebotPos;
    private String mid;

    public ArrayList<SinglePos> getChargePos() {
        return this.chargePos;
    }

    public SinglePos getDeebotPos() {
        return this.deebotPos;
    }

    public String getMid() {
        return this.mid;
    }

    /**
     * Only the first entry is logged, and only for a non-empty list; a null or empty list is still
     * stored.
     */
    public void setChargePos(ArrayList<SinglePos> arrayList) {
        if (arrayList != null && !arrayList.isEmpty()) {
            Logger.e("DeebotChargePos", "setChargePos:x=" + arrayList.get(0).getX() + ";y=" + arrayList.get(0).getY());
        }
        this.chargePos = arrayList;
    }

    /**
     * A null position skips the log but still clears the field.
     */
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
