/*
 * Serializable holder of a list of charge positions, one single SinglePos position and a mid
 * string. Both position setters write the coordinates they receive to the log under the same tag
 * before storing them, so the two kinds of position appear together in one log stream.
 */
package com.obrinex.module.mapmanager_v1.bean;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.io.Serializable;
import java.util.ArrayList;

public class Pos implements Serializable {
   private ArrayList<SinglePos> chargePos;
   private SinglePos deebotPos;
   private String mid;

   /**
    * Returns the stored list itself, not a copy, so callers can change this object's contents
    * through it.
    */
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
    * Only the first element's x and y are logged, and only for a non-null, non-empty list; a null
    * or empty list is still stored, just without a log line. The caller's list is kept by
    * reference.
    */
   public void setChargePos(ArrayList<SinglePos> chargePos) {
      if(chargePos != null && !chargePos.isEmpty()) {
         StringBuilder builder = new StringBuilder();
         builder.append("setChargePos:x=");
         builder.append(chargePos.get(0).getX());
         builder.append(";y=");
         builder.append(chargePos.get(0).getY());
         Logger.log("DeebotChargePos", builder.toString());
      }

      this.chargePos = chargePos;
   }

   /**
    * A null position is stored silently; otherwise its x and y are logged before the assignment.
    */
   public void setDeebotPos(SinglePos deebotPos) {
      if(deebotPos != null) {
         StringBuilder builder = new StringBuilder();
         builder.append("setDeebotPos:x=");
         builder.append(deebotPos.getX());
         builder.append(";y=");
         builder.append(deebotPos.getY());
         Logger.log("DeebotChargePos", builder.toString());
      }

      this.deebotPos = deebotPos;
   }

   public void setMid(String mid) {
      this.mid = mid;
   }
}
