package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class SetDeviceProtocolReq implements Serializable {
    /**
     * Every new instance starts with this value; setTodo can replace it.
     */
    private String todo = "SetDeviceSettingV2";
    private String did;
    private String country;
    private String lang;
    private String defaultLang;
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
     * Non-static inner class: each Setting keeps a reference to its enclosing request and can only
     * be created through an instance, as the field initializer does. Java serialization of a
     * Setting also writes that outer request.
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
     * Static, so it can be built without a request; isAccept is a Boolean and stays null until
     * set.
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
}
