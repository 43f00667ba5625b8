package com.obrinex.module.robot_info_v1;

import java.io.Serializable;

public class GetDeviceProtocolResp implements Serializable {
    private String todo;
    private String ret;
    private Integer code;
    private Data data;

    /**
     * @return The code
     */
    public Integer getCode() {
        // Null when no code was set; compare with equals, or check for null before unboxing.
        return code;
    }

    /**
     * @param code 错误码
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * @return The data
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * As a non-static inner class, each instance holds a reference to an enclosing
     * GetDeviceProtocolResp, so direct construction needs one, as in resp.new ProtocolSatus(); the
     * same applies to Data.
     */
    public class ProtocolSatus implements Serializable {
        private Boolean isAccept;
        private Boolean hasReadOld;
        private Boolean hasNewProtocol;
        private String protocolUrl;
        private String version;

        /**
         * @return The isAccept
         */
        public Boolean getAccept() {
            // Returns the boxed flag, which is null when unset, as are the other two flags; using
            // it directly in a condition would then throw on unboxing.
            return isAccept;
        }

        /**
         * 是否同意使用协议
         *
         * @param accept 是否同意使用协议
         */
        public void setAccept(Boolean accept) {
            isAccept = accept;
        }

        /**
         * @return The hasReadOld
         */
        public Boolean getHasReadOld() {
            return hasReadOld;
        }

        /**
         * 是否阅读过旧版本协议
         *
         * @param hasReadOld 是否阅读过旧版本协议
         */
        public void setHasReadOld(Boolean hasReadOld) {
            this.hasReadOld = hasReadOld;
        }

        /**
         * @return The hasNewProtocol
         */
        public Boolean getHasNewProtocol() {
            return hasNewProtocol;
        }

        /**
         * 是否有新协议
         *
         * @param hasNewProtocol 是否有新协议
         */
        public void setHasNewProtocol(Boolean hasNewProtocol) {
            this.hasNewProtocol = hasNewProtocol;
        }

        /**
         * @return The protocolUrl
         */
        public String getProtocolUrl() {
            return protocolUrl;
        }

        /**
         * @param protocolUrl 协议访问地址
         */
        public void setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
        }

        /**
         * @return The version
         */
        public String getVersion() {
            return version;
        }

        /**
         * @param version 协议版本号
         */
        public void setVersion(String version) {
            this.version = version;
        }
    }


    public class Data implements Serializable {
        private ProtocolSatus improve;

        private ProtocolSatus video;

        public ProtocolSatus getImprove() {
            return improve;
        }

        public void setImprove(ProtocolSatus improve) {
            this.improve = improve;
        }

        /**
         * Backed by the field video, although the accessors are named videoSatus.
         */
        public ProtocolSatus getVideoSatus() {
            return video;
        }

        public void setVideoSatus(ProtocolSatus videoSatus) {
            this.video = videoSatus;
        }

    }

}
