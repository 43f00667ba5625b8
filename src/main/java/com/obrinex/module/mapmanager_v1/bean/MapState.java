/*
 * Serializable holder of a map's mode, progress, state and times, with progress kept as a
 * primitive int and the rest as strings.
 */
package com.obrinex.module.mapmanager_v1.bean;

import java.io.Serializable;

public class MapState implements Serializable {
   private String mode;
   private int progress;
   private String state;
   private String times;

   public String getMode() {
      return this.mode;
   }

   public int getProgress() {
      return this.progress;
   }

   public String getState() {
      return this.state;
   }

   public String getTimes() {
      return this.times;
   }

   public void setMode(String mode) {
      this.mode = mode;
   }

   /**
    * Takes an Integer but stores it in an int through auto-unboxing, so passing null throws
    * NullPointerException.
    */
   public void setProgress(Integer progress) {
      this.progress = progress;
   }

   public void setState(String state) {
      this.state = state;
   }

   public void setTimes(String times) {
      this.times = times;
   }
}
