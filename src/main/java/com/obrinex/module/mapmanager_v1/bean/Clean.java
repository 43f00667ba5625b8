/*
 * Serializable flat holder of seven values that getCleanV2 reshapes into the nested CleanV2 form.
 * Callers fill it through the setters, then either read the fields directly or ask for the nested
 * copy, which regroups the same values under a Content object.
 */
package com.obrinex.module.mapmanager_v1.bean;

import java.io.Serializable;

public class Clean implements Serializable {
   private String act;
   private String content;
   /**
    * count and donotClean are boxed Integer, so they may be null; getCleanV2 passes them on as
    * they are, without defaults.
    */
   private Integer count;
   private Integer donotClean;
   private String mode;
   private String router;
   private String type;

   public String getAct() {
      return this.act;
   }

   /**
    * Builds a fresh CleanV2 on each call: act, mode and router stay at the top level, while count,
    * donotClean, type and this object's content string move into a new Content, where content
    * becomes Content.value. Nulls are copied as nulls, and later setter calls on this object do
    * not change an already returned copy.
    */
   public CleanV2 getCleanV2() {
      CleanV2 cleanV2 = new CleanV2();
      cleanV2.setAct(this.getAct());
      CleanV2.Content content = new CleanV2.Content();
      content.setCount(this.getCount());
      content.setDonotClean(this.getDonotClean());
      content.setType(this.getType());
      content.setValue(this.getContent());
      cleanV2.setContent(content);
      cleanV2.setMode(this.getMode());
      cleanV2.setRouter(this.getRouter());
      return cleanV2;
   }

   public String getContent() {
      return this.content;
   }

   public Integer getCount() {
      return this.count;
   }

   public Integer getDonotClean() {
      return this.donotClean;
   }

   public String getMode() {
      return this.mode;
   }

   public String getRouter() {
      return this.router;
   }

   public String getType() {
      return this.type;
   }

   public void setAct(String act) {
      this.act = act;
   }

   public void setContent(String content) {
      this.content = content;
   }

   public void setCount(Integer count) {
      this.count = count;
   }

   public void setDonotClean(Integer donotClean) {
      this.donotClean = donotClean;
   }

   public void setMode(String mode) {
      this.mode = mode;
   }

   public void setRouter(String router) {
      this.router = router;
   }

   public void setType(String type) {
      this.type = type;
   }
}
