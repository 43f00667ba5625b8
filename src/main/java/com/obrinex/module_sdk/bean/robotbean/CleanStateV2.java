/*
 * Nested form of a cleaning run's state: top-level route, motion, border state, cmode, cid and
 * mode, plus a Content object with the content type, count, value and area status. Content may in
 * turn hold one SubContent with the same core fields. CleanInfoV2.getCleanInfo reads this tree and
 * flattens it into CleanState, where SubContent values land in the sub* fields and cid becomes
 * CleanState's id. Content and SubContent are static nested classes, so each can be created
 * without an enclosing instance.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class CleanStateV2 implements Serializable {

    private String router;
    private String motionState;
    /**
     * An int, so an absent value reads 0; it is copied unchanged into CleanState.borderState.
     */
    private int borderState;
    private Integer cmode;
    private String cid;
    private String mode;
    /**
     * May be null; getCleanInfo then skips every content-derived field and isEntrust returns
     * false.
     */
    private Content content;

    public String getRouter() {
        return router;
    }

    public String getMotionState() {
        return motionState;
    }

    public int getBorderState() {
        return borderState;
    }

    public Integer getCmode() {
        return cmode;
    }

    public String getCid() {
        return cid;
    }

    public String getMode() {
        return mode;
    }

    public Content getContent() {
        return content;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setMotionState(String motionState) {
        this.motionState = motionState;
    }

    public void setBorderState(int borderState) {
        this.borderState = borderState;
    }

    public void setCmode(Integer cmode) {
        this.cmode = cmode;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Holds the run's content. Its int fields read 0 when unset and are boxed into CleanState's
     * Integer fields when flattened.
     */
    public static class Content implements Serializable {

        /**
         * Optional second level; when null, the flattened sub* fields stay null.
         */
        private SubContent subContent;
        private String areaSts;
        private String countValue;
        private String start;
        /**
         * A plain int, so an unset value reads 0 and never null. After flattening,
         * CleanInfo.isPoint2 is true only when this is 1 and type is "customArea".
         */
        private int donotClean;
        private int total;
        /**
         * getCleanInfo copies this into CleanState.content, not into a field named value.
         */
        private String value;
        private int count;
        /**
         * Compared with "entrust" by CleanInfoV2.isEntrust, and with CleanInfo's type constants
         * after flattening.
         */
        private String type;


        public SubContent getSubContent() {
            return subContent;
        }

        public String getAreaSts() {
            return areaSts;
        }

        public String getCountValue() {
            return countValue;
        }

        public String getStart() {
            return start;
        }

        public int getDonotClean() {
            return donotClean;
        }

        public int getTotal() {
            return total;
        }

        public String getValue() {
            return value;
        }

        public int getCount() {
            return count;
        }

        public String getType() {
            return type;
        }

        public void setSubContent(SubContent subContent) {
            this.subContent = subContent;
        }

        public void setAreaSts(String areaSts) {
            this.areaSts = areaSts;
        }

        public void setCountValue(String countValue) {
            this.countValue = countValue;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setDonotClean(int donotClean) {
            this.donotClean = donotClean;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Has fewer fields than Content: no countValue, start, total or further nesting. Its type
         * is also checked for "entrust".
         */
        public static class SubContent implements Serializable {

            private String areaSts;
            private String type;
            /**
             * An int, so an unset value reads 0; it is flattened into CleanState.subDonotClean as
             * a non-null Integer.
             */
            private int donotClean;
            private String value;
            private int count;

            public String getAreaSts() {
                return areaSts;
            }

            public String getType() {
                return type;
            }

            public int getDonotClean() {
                return donotClean;
            }

            public String getValue() {
                return value;
            }

            public int getCount() {
                return count;
            }

            public void setAreaSts(String areaSts) {
                this.areaSts = areaSts;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setDonotClean(int donotClean) {
                this.donotClean = donotClean;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
