package com.obrinex.module.privacy_v1.pojo;

import java.io.Serializable;

public class GetDeviceProtocolResp implements Serializable {

    private Integer code;

    private Data data;

    private String ret;

    private String todo;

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
     * Data and ProtocolSatus are inner, non-static classes, so Java code can create them only
     * through an enclosing GetDeviceProtocolResp instance.
     */
    public class Data implements Serializable {

        private ProtocolSatus improve;

        private ProtocolSatus video;

        public ProtocolSatus getImprove() {
            return improve;
        }

        /**
         * getVideoSatus and setVideoSatus read and write the field named video.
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

    public class ProtocolSatus implements Serializable {

        private Boolean hasNewProtocol;

        private Boolean hasReadOld;

        private Boolean isAccept;

        private String protocolUrl;

        private String version;

        /**
         * getAccept and setAccept read and write the isAccept field.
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
