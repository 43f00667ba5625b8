/*
 * Holds a clean command in nested form, with act, mode and router at the top and a Content object
 * carrying type, value, count and donotClean. Clean.getCleanV2 fills it from the flat Clean shape.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class CleanV2 implements Serializable {
    private String act ;
    /**
     * Null until setContent is called, so readers must check it before reaching type or value.
     */
    private Content content ;
    private String mode ;
    private String router ;

    /**
     * Static nested class, so it can be created without a CleanV2 instance, as getCleanV2 does
     * with new CleanV2.Content(), and it holds no reference to an enclosing CleanV2.
     */
    public static class Content implements Serializable{
        private String type ;
        private String value ;
        private Integer count ;
        private Integer donotClean ;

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
}
