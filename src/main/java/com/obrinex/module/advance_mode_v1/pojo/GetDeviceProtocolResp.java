/*
 * Response holder with a numeric code and a data block. The data block carries two ProtocolSatus
 * entries, improve and video, and each entry has boxed Boolean acceptance and read flags plus a
 * version string and a protocol URL. Boxed types leave fields null when a value is absent rather
 * than defaulting to false or zero.
 */
package com.obrinex.module.advance_mode_v1.pojo;

import java.io.Serializable;

public class GetDeviceProtocolResp implements Serializable {
    private String ret;
    private String todo;
    private Integer code;
    private Data data;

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

    public class ProtocolSatus implements Serializable {
        private Boolean isAccept;
        private Boolean hasNewProtocol;
        private Boolean hasReadOld;
        private String version;
        private String protocolUrl;

        /**
         * Reads the field isAccept, so the getter name differs from the stored field name.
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

    public class Data implements Serializable {
        private ProtocolSatus improve;
        /**
         * Gson names JSON keys after fields by default, so this entry maps to the key video even
         * though its accessors are getVideoSatus and setVideoSatus.
         */
        private ProtocolSatus video;

        public ProtocolSatus getImprove() {
            return improve;
        }

        public ProtocolSatus getVideoSatus() {
            return video;
        }

        public void setImprove(ProtocolSatus improve) {
            this.improve = improve;
        }

        public void setVideoSatus(ProtocolSatus videoSatus) {
            video = videoSatus;
        }

    }
}
