/*
 * Carries type, cid and mid strings plus a list of Content entries, each an int status and an int
 * pid, all set and read through plain accessors.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.List;

public class AICleanData implements Serializable {
    private String type ;
    private String cid ;
    private String mid ;
    private List<Content> content ;

    /**
     * Content is a non-static inner class, so each instance keeps a reference to an enclosing
     * AICleanData and must be built through one, as in data.new Content().
     */
    public class Content implements Serializable {
        private int status ;
        private int pid ;

        public int getPid() {
            return pid;
        }

        public int getStatus() {
            return status;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public String getCid() {
        return cid;
    }

    public List<Content> getContent() {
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

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
