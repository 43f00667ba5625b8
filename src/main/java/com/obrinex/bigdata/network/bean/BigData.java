/*
 * A serializable envelope of a header and a list of body entries of type T. The header has a
 * nested block of custom parameters that holds device, app, robot and user details. Each type is a
 * plain holder: getters and setters read and write one field, and nothing is validated or derived.
 * The snake_case header fields match keys such as data_category, data_method, data_charset,
 * data_encrypt and phone_timezone, which LocalServerManager writes by hand into its own JSON
 * header. BigData's two setters and CustomParamsBean.setPlatform return the object so calls can be
 * chained, while the other setters return nothing.
 */
package com.obrinex.bigdata.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so the body list and every T it holds must also be serializable for the
 * whole envelope to serialize.
 */
public class BigData<T> implements Serializable {

    /**
     * Null until setBody is called; getBody returns exactly the list that was set, with no copy
     * made here.
     */
    private List<T> body;

    private HeaderBean header;

    public List<T> getBody() {
        return body;
    }

    public HeaderBean getHeader() {
        return header;
    }

    /**
     * The declared return type is the raw BigData, so a chained call loses the type argument T.
     */
    public BigData setBody(List<T> body) {
        this.body = body;
        return this;
    }

    public BigData setHeader(HeaderBean header) {
        this.header = header;
        return this;
    }

    /**
     * The header section holds string fields for request time, method, category, charset, encrypt
     * flag and phone time zone, plus an optional block of custom parameters.
     */
    public static class HeaderBean implements Serializable {

        /**
         * Kept as a plain string; nothing here fixes or checks its format.
         */
        private String request_time;
        private String data_method;
        private String data_category;
        private String data_charset;
        /**
         * A string rather than a boolean; LocalServerManager sends the text false under this key.
         */
        private String data_encrypt;
        private String phone_timezone;
        /**
         * Null unless setCustomParams is called; the getter never creates one.
         */
        private CustomParamsBean custom_params;

        public CustomParamsBean getCustomParams() {
            return custom_params;
        }

        public String getDataCategory() {
            return data_category;
        }

        public String getDataCharset() {
            return data_charset;
        }

        public String getDataEncrypt() {
            return data_encrypt;
        }

        public String getDataMethod() {
            return data_method;
        }

        /**
         * Reads this header's own phone_timezone, which is a separate field from the one with the
         * same name inside CustomParamsBean.
         */
        public String getPhoneTimezone() {
            return phone_timezone;
        }

        public String getRequestTime() {
            return request_time;
        }

        public void setCustomParams(CustomParamsBean custom_params) {
            this.custom_params = custom_params;
        }

        public void setDataCategory(String data_category) {
            this.data_category = data_category;
        }

        public void setDataCharset(String data_charset) {
            this.data_charset = data_charset;
        }

        public void setDataEncrypt(String data_encrypt) {
            this.data_encrypt = data_encrypt;
        }

        public void setDataMethod(String data_method) {
            this.data_method = data_method;
        }

        public void setPhoneTimezone(String phone_timezone) {
            this.phone_timezone = phone_timezone;
        }

        public void setRequestTime(String request_time) {
            this.request_time = request_time;
        }

        /**
         * Holds device, app, robot and user details; no field is required, and any field can stay
         * null.
         */
        public static class CustomParamsBean implements Serializable {

            private String phone_model;
            private String phone_networkstandard;
            private String phone_sn;
            private String phone_system;
            private String phone_system_version;
            private String phone_system_language;
            private String phone_ssid;
            private String phone_city;
            /**
             * Separate from HeaderBean's phone_timezone, so setting one leaves the other
             * unchanged.
             */
            private String phone_timezone;
            private String app_channel;
            private String app_country_code;
            private String app_language_code;
            private String app_name;
            private String app_version;
            private String robot_language_code;
            private String robot_country_code;
            private String platform;
            private String userid;

            public String getAppCountryCode() {
                return app_country_code;
            }

            public String getAppLanguageCode() {
                return app_language_code;
            }

            public String getAppName() {
                return app_name;
            }

            public String getApp_channel() {
                return this.app_channel;
            }

            public String getApp_version() {
                return this.app_version;
            }

            /**
             * Returns the same field as getPhone_networkstandard below; both names read
             * phone_networkstandard.
             */
            public String getPhoneNetworkstandard() {
                return this.phone_networkstandard;
            }

            public String getPhoneSn() {
                return this.phone_sn;
            }

            public String getPhoneSsid() {
                return this.phone_ssid;
            }

            public String getPhoneSystemVersion() {
                return this.phone_system_version;
            }

            /**
             * Pairs with setPhoneTimeZone, which writes this phone_timezone field.
             */
            public String getPhoneTimeZone() {
                return this.phone_timezone;
            }

            public String getPhone_city() {
                return this.phone_city;
            }

            public String getPhone_model() {
                return this.phone_model;
            }

            public String getPhone_networkstandard() {
                return phone_networkstandard;
            }

            public String getPhone_system() {
                return phone_system;
            }

            public String getPhone_system_language() {
                return phone_system_language;
            }

            public String getPlatform() {
                return platform;
            }

            public String getRobotLanguageCode() {
                return robot_language_code;
            }

            public String getRobot_country_code() {
                return robot_country_code;
            }

            /**
             * Pairs with setUserId; the field itself is named userid.
             */
            public String getUserId() {
                return userid;
            }

            public void setAppCountryCode(String app_country_code) {
                this.app_country_code = app_country_code;
            }

            public void setAppLanguageCode(String app_language_code) {
                this.app_language_code = app_language_code;
            }

            public void setAppName(String app_name) {
                this.app_name = app_name;
            }

            public void setApp_channel(String app_channel) {
                this.app_channel = app_channel;
            }

            public void setApp_version(String app_version) {
                this.app_version = app_version;
            }

            public void setPhoneSn(String phone_sn) {
                this.phone_sn = phone_sn;
            }

            public void setPhoneSsid(String phone_ssid) {
                this.phone_ssid = phone_ssid;
            }

            public void setPhoneSystemVersion(String phone_system_version) {
                this.phone_system_version = phone_system_version;
            }

            public void setPhoneTimeZone(String timezone) {
                this.phone_timezone = timezone;
            }

            public void setPhone_city(String phone_city) {
                this.phone_city = phone_city;
            }

            public void setPhone_model(String phone_model) {
                this.phone_model = phone_model;
            }

            public void setPhone_networkstandard(String phone_networkstandard) {
                this.phone_networkstandard = phone_networkstandard;
            }

            public void setPhone_system(String phone_system) {
                this.phone_system = phone_system;
            }

            public void setPhone_system_language(String phone_system_language) {
                this.phone_system_language = phone_system_language;
            }

            /**
             * Unlike the other setters in this class, it returns this so further calls can be
             * chained.
             */
            public BigData.HeaderBean.CustomParamsBean setPlatform(String platform) {
                this.platform = platform;
                return this;
            }

            public void setRobotLanguageCode(String robot_language_code) {
                this.robot_language_code = robot_language_code;
            }

            public void setRobot_country_code(String robot_country_code) {
                this.robot_country_code = robot_country_code;
            }

            public void setUserId(String userid) {
                this.userid = userid;
            }
        }
    }
}
