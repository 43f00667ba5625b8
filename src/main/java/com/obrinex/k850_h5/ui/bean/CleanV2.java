/*
 * Holds the nested form of a cleaning request: act, mode and router at the top, with count,
 * donotClean, type and value grouped in Content. Clean.getCleanV2 fills one of these from the flat
 * Clean form.
 */
package com.obrinex.k850_h5.ui.bean;

import java.io.Serializable;

public class CleanV2 implements Serializable {

    private String act;
    /**
     * Stays null until setContent is called, so callers of getContent must handle null before
     * reading its fields.
     */
    private Content content;
    private String mode;
    private String router;

    public String getAct() {
        return act;
    }

    public Content getContent() {
        return content;
    }

    public String getMode() {
        return mode;
    }

    public String getRouter() {
        return router;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    /**
     * Because the class is static, it can be created without an outer CleanV2, as Clean.getCleanV2
     * does with new CleanV2.Content().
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
            return count;
        }

        public Integer getDonotClean() {
            return donotClean;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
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
