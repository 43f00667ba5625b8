/*
 * Plain mutable holder of seven String values, each reachable through a getter and setter pair
 * with no validation, so every field starts as null and reads back exactly what was last set.
 */
package com.obrinex.module.mapmanager_v1.bean;

public class BatchSetMapSubset {
   private String act;
   private String batchValue;
   private String batid;
   /**
    * index, serial and valueSize are kept as strings, not numbers, so no parsing or range check
    * happens here; MultiMapDataInfoV2 holds index and serial as int, and nothing in this file
    * converts between the two.
    */
   private String index;
   private String mid;
   private String serial;
   private String valueSize;

   public String getAct() {
      return this.act;
   }

   public String getBatchValue() {
      return this.batchValue;
   }

   public String getBatid() {
      return this.batid;
   }

   public String getIndex() {
      return this.index;
   }

   public String getMid() {
      return this.mid;
   }

   public String getSerial() {
      return this.serial;
   }

   public String getValueSize() {
      return this.valueSize;
   }

   public void setAct(String act) {
      this.act = act;
   }

   public void setBatchValue(String batchValue) {
      this.batchValue = batchValue;
   }

   public void setBatid(String batid) {
      this.batid = batid;
   }

   public void setIndex(String index) {
      this.index = index;
   }

   public void setMid(String mid) {
      this.mid = mid;
   }

   public void setSerial(String serial) {
      this.serial = serial;
   }

   public void setValueSize(String valueSize) {
      this.valueSize = valueSize;
   }
}
