/*
 * Request bean for accepting or refusing device agreements, addressed by device id, country and
 * language. It defaults to the `SetDeviceSettingV2` action. It carries a `Setting` with one
 * `SetResult` each for video and improve.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * 协议设置，同意或者拒绝
 */
public class SetDeviceProtocolReq implements Serializable {
    /**
     * Preset action name, so callers only need to fill in the device and locale fields.
     */
    private String todo = "SetDeviceSettingV2";
    private String did;
    private String country;
    private String lang;
    private String defaultLang;

    /**
     * Created up front so `getSetting()` is non-null unless `setSetting(null)` is called.
     */
    private Setting setting = new Setting();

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
     * Non-static inner class, so making a new one needs an enclosing request instance, for example
     * `req.new Setting()`.
     */
    public class Setting implements Serializable {
        private SetResult video;
        private SetResult improve;

        public SetResult getImprove() {
            return improve;
        }

        public SetResult getVideo() {
            return video;
        }

        public void setImprove(SetResult improve) {
            this.improve = improve;
        }

        public void setVideo(SetResult video) {
            this.video = video;
        }
    }

    /**
     * Static nested class, so it can be built on its own and placed into `video` or `improve`.
     */
    public static class SetResult implements Serializable {
        // 是否接受协议
        private Boolean isAccept;
        // 该协议的版本号
        private String version;

        public Boolean getIsAccept() {
            return isAccept;
        }

        public String getVersion() {
            return version;
        }

        public void setIsAccept(Boolean isAccept) {
            this.isAccept = isAccept;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

}
