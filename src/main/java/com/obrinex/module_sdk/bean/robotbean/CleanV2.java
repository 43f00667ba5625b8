/*
 * Serializable command-style bean: an act string, a mode, a router, a task id string and an
 * optional Content with type, count, donotClean and value. Its Content is a separate nested class
 * from CleanStateV2.Content and has only these four core fields, with no sub-content.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class CleanV2 implements Serializable {

    private String act;
    private String mode;
    /**
     * Null until set, so getContent can return null and callers must check it before reading the
     * nested fields.
     */
    private Content content;
    private String router;
    private String bdTaskID;

    public String getAct() {
        return act;
    }

    public String getMode() {
        return mode;
    }

    public Content getContent() {
        return content;
    }

    public String getRouter() {
        return router;
    }

    public String getBdTaskID() {
        return bdTaskID;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setBdTaskID(String bdTaskID) {
        this.bdTaskID = bdTaskID;
    }

    /**
     * A static nested type, so it can be built on its own; its int fields read 0 when unset.
     */
    public static class Content implements Serializable {

        private String type;
        private int count;
        /**
         * An int, not an Integer: an unset value reads 0 and can never be null, so "not set" and 0
         * look the same.
         */
        private int donotClean;
        private String value;

        public String getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public int getDonotClean() {
            return donotClean;
        }

        public String getValue() {
            return value;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDonotClean(int donotClean) {
            this.donotClean = donotClean;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
