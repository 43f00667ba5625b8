package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class SetDeviceProtocolReq implements Serializable {
    private String todo = "SetDeviceSettingV2";
    private String did;
    private String defaultLang;//机器指定的固定语言类型
    private String lang;//语言种类
    private String country;//机器的默认国家
    /**
     * Created here, so getSetting returns a non-null Setting unless setSetting(null) is called.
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
     * A static nested class, so it can be created without a request object.
     */
    public static class SetResult implements Serializable {
        /**
         * Boxed, so null is a third state alongside true and false.
         */
        private Boolean isAccept;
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

    /**
     * Not static, so each Setting keeps a hidden reference to the request that created it. A new
     * one needs an enclosing instance, as in request.new Setting(), and serializing a Setting also
     * writes that request.
     */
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

        public void setVideo(SetResult video) {
            this.video = video;
        }
    }
}
