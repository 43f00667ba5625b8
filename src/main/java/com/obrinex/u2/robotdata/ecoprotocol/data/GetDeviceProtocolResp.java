/*
 * Response object holding an Integer code and a Data part. Data carries two ProtocolSatus entries,
 * improve and video, each with three Boolean flags, a protocolUrl and a version.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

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
     * Data and ProtocolSatus are inner classes, so each needs an enclosing response instance to be
     * created, as in resp.new Data().
     */
    public class Data implements Serializable {
        private ProtocolSatus improve;
        private ProtocolSatus video;

        public ProtocolSatus getImprove() {
            return improve;
        }

        /**
         * The accessors are named VideoSatus while the field is video. Tools that map by field
         * name see video, and tools that map by accessor name see videoSatus.
         */
        public ProtocolSatus getVideoSatus() {
            return video;
        }

        public void setImprove(ProtocolSatus improve) {
            this.improve = improve;
        }

        public void setVideoSatus(ProtocolSatus video) {
            this.video = video;
        }
    }

    public class ProtocolSatus implements Serializable {
        /**
         * Boolean wrappers keep null apart from false. A test like if (status.getAccept()) unboxes
         * the value and throws NullPointerException when the flag was never set.
         */
        private Boolean hasNewProtocol;
        private Boolean hasReadOld;
        private Boolean isAccept;
        private String protocolUrl;
        private String version;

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
