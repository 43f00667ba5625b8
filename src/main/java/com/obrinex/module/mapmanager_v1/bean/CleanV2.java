/*
 * Serializable nested form of the values Clean holds flat: act, mode and router sit on the outer
 * object and the other four in a static Content. Clean.getCleanV2 is the only producer shown here,
 * and it fills every field of both levels.
 */
package com.obrinex.module.mapmanager_v1.bean;

import java.io.Serializable;

public class CleanV2 implements Serializable {
   private String act;
   /**
    * Null until setContent runs; getContent hands back this same instance, so changes made to it
    * through the getter show up here.
    */
   private CleanV2.Content content;
   private String mode;
   private String router;

   public String getAct() {
      return this.act;
   }

   public CleanV2.Content getContent() {
      return this.content;
   }

   public String getMode() {
      return this.mode;
   }

   public String getRouter() {
      return this.router;
   }

   public void setAct(String act) {
      this.act = act;
   }

   public void setContent(CleanV2.Content content) {
      this.content = content;
   }

   public void setMode(String mode) {
      this.mode = mode;
   }

   public void setRouter(String router) {
      this.router = router;
   }

   /**
    * Static nested, so Clean can create it without an outer instance; it must stay Serializable
    * because the outer class holds it in a non-transient field, and default Java serialization
    * would fail on it otherwise.
    */
   public static class Content implements Serializable {
      private Integer count;
      private Integer donotClean;
      private String type;
      /**
       * Receives the string that Clean keeps in its content field.
       */
      private String value;

      public Integer getCount() {
         return this.count;
      }

      public Integer getDonotClean() {
         return this.donotClean;
      }

      public String getType() {
         return this.type;
      }

      public String getValue() {
         return this.value;
      }

      public void setCount(Integer count) {
         this.count = count;
      }

      public void setDonotClean(Integer donotClean) {
         this.donotClean = donotClean;
      }

      public void setType(String type) {
         this.type = type;
      }

      public void setValue(String value) {
         this.value = value;
      }
   }
}
