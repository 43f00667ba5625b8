/*
 * Response bean for a device-agreement query: a numeric `code` plus a `Data` holding one
 * `ProtocolSatus` for video and one for improve. Each status carries acceptance, version,
 * new-agreement and read-old flags, and a URL. `Data` and `ProtocolSatus` are non-static inner
 * classes, so creating one by hand needs an enclosing `GetDeviceProtocolResp` instance.
 * Serializing an inner instance also pulls in its outer object.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * 协议回复内容
 */
public class GetDeviceProtocolResp implements Serializable {
    private String todo;
    private String ret;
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

    /**
     * State of one agreement. Every field is a boxed type, so a value the response leaves out
     * reads back as null rather than false.
     */
    public class ProtocolSatus implements Serializable {
        private Boolean isAccept;
        private String version;

        private Boolean hasNewProtocol;
        private String protocolUrl;

        private Boolean hasReadOld;

        /**
         * The getter and setter are named `getAccept`/`setAccept`, but they read and write the
         * field `isAccept`.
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
        private ProtocolSatus video;
        private ProtocolSatus improve;

        public ProtocolSatus getImprove() {
            return improve;
        }

        /**
         * Accessor names say `VideoSatus`, but they read and write the field `video`.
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

}
