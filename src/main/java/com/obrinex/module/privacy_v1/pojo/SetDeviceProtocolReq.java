/*
 * Request body for saving a device's protocol choices, sent with the command SetDeviceSettingV2 by
 * default. It carries device id, country and language fields and a Setting. The Setting holds one
 * SetResult for improve and one for video, and each pairs an accept flag with a version.
 */
package com.obrinex.module.privacy_v1.pojo;

import java.io.Serializable;

public class SetDeviceProtocolReq implements Serializable {

    private String country;

    private String defaultLang;

    private String did;

    /**
     * Starts as an empty Setting, so getSetting returns null only after setSetting(null); its
     * improve and video entries start null.
     */
    private Setting setting = new Setting();

    private String lang;

    private String todo = "SetDeviceSettingV2";

    public String getCountry() {
        return country;
    }

    public String getDefaultLang() {
        return defaultLang;
    }

    public String getDid() {
        return did;
    }

    public String getLang() {
        return lang;
    }

    public Setting getSetting() {
        return setting;
    }

    public String getTodo() {
        return todo;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;

    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public void setTodo(String todo) {
        this.todo = todo;
    }

    /**
     * SetResult is static, so it can be built on its own, unlike Setting, which is an inner class
     * and needs the enclosing request that the field initializer supplies.
     */
    public static class SetResult implements Serializable {

        private Boolean isAccept;

        private String version;

        public Boolean getIsAccept() {
            return isAccept;
        }

        public String getVersion() {
            return version;
        }

        public void setIsAccept(Boolean accept) {
            isAccept = accept;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public class Setting implements Serializable {

        private SetResult improve;

        private SetResult video;

        public SetResult getImprove() {
            return improve;
        }

        public SetResult getVideo() {
            return video;
        }

        public void setImprove(SetResult improve) {
            this.improve = improve;
        }

        /**
         * The parameter is named videoSatus but is stored in video.
         */
        public void setVideo(SetResult videoSatus) {
            this.video = videoSatus;
        }
    }
}
