/*
 * Holds cid, mid and type strings plus a list of CleanRange items, each an int start and end pair.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.List;

public class AICleanData implements Serializable {
    private String cid;
    private String mid;
    private String type;
    private List<CleanRange> content;

    public String getCid() {
        return cid;
    }

    public List<CleanRange> getContent() {
        return content;
    }

    public String getMid() {
        return mid;
    }

    public String getType() {
        return type;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(List<CleanRange> content) {
        this.content = content;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setType(String type) {
        this.type = type;
    }



    /**
     * An inner, non-static class, so each instance needs an enclosing AICleanData, as in data.new
     * CleanRange(). start and end default to 0, and nothing checks that start is not above end.
     */
    public class CleanRange implements Serializable {
        private int start;
        private int end;

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }
}
