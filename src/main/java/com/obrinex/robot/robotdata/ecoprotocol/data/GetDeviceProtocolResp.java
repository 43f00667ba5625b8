/*
 * Serializable response model: a result code plus a Data object that holds two ProtocolSatus
 * entries, improve and video, each with acceptance flags, a URL and a version string. Callers read
 * code and then walk getData() to the entry they need; every field is null until set.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class GetDeviceProtocolResp implements Serializable {

    private String todo;
    private Data data;
    private String ret;
    private Integer code;
    public Integer getCode() {
        return code;
    }
    public Data getData() {
        return data;
    }
    public void setCode(Integer code) {
        this.code = code;
    }
    public void setData(Data data) {
        this.data = data;
    }
    /**
     * Data is an inner class, not a static nested one, so each instance holds a reference to an
     * enclosing GetDeviceProtocolResp and must be created as resp.new Data().
     */
    public class Data implements Serializable{
        private ProtocolSatus improve;
        private ProtocolSatus video;

        public ProtocolSatus getImprove() {
            return improve;
        }

        /**
         * The field is named video but its accessors are getVideoSatus and setVideoSatus, so
         * renaming either side means keeping both in step.
         */
        public ProtocolSatus getVideoSatus() {
            return video;
        }

        public void setImprove(ProtocolSatus improve) {
            this.improve = improve;
        }

        public void setVideoSatus(ProtocolSatus videoSatus) {
            this.video = videoSatus;
        }
    }

    public class ProtocolSatus implements Serializable{

        private Boolean isAccept;
        private Boolean hasReadOld;
        private Boolean hasNewProtocol;
        private String protocolUrl;
        private String version;

        /**
         * The flags are nullable Boolean values; using getAccept() directly as an if condition
         * throws NullPointerException when it was never set.
         */
        public Boolean getAccept() {
            return isAccept;
        }

        public Boolean getHasNewProtocol() {
            return hasNewProtocol;
        }

        public Boolean getHasReadOld() {
            return hasReadOld;
        }

        public String getProtocolUrl() {
            return protocolUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setAccept(Boolean accept) {
            isAccept = accept;
        }

        public void setHasNewProtocol(Boolean hasNewProtocol) {
            this.hasNewProtocol = hasNewProtocol;
        }

        public void setHasReadOld(Boolean hasReadOld) {
            this.hasReadOld = hasReadOld;
        }

        public void setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
        }

        public void setVersion(String version) {
            this.version = version;
        }

    }



}
