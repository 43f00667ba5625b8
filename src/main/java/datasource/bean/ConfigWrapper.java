/*
 * Wraps a single ConfigEntry, which holds a string key, a string value and an untyped fastjson
 * JSONObject for extra data. ConfigEntry also nests ConfigDetail, a holder of device-describing
 * strings and string lists in which platform is the only field with a default. Nothing here parses
 * or validates input; each setter keeps the reference it receives and each getter returns it.
 */
package datasource.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ConfigWrapper {

    /**
     * Null until setEntry runs, so getEntry may return null.
     */
    private ConfigEntry entry;

    public ConfigEntry getEntry() {
        return entry;
    }

    public void setEntry(ConfigEntry entry) {
        this.entry = entry;
    }

    public static class ConfigEntry {

        private String key;
        private String value;
        /**
         * Kept as a JSONObject rather than a typed class, so its keys are read by name where it is
         * used, and nothing here checks their shape.
         */
        private JSONObject extra;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public JSONObject getExtra() {
            return extra;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setExtra(JSONObject extra) {
            this.extra = extra;
        }

        public static class ConfigDetail {

            private String firmwareVersion;
            private String model;
            private String serialNumber;
            /**
             * features and capabilities are separate lists with no default, and each is null until
             * set.
             */
            private List<String> features;
            private List<String> capabilities;
            private String region;
            /**
             * The only field with a starting value: a new ConfigDetail reports "Android" until
             * setPlatform replaces it, and setPlatform accepts null as well.
             */
            private String platform = "Android";

            public List<String> getFeatures() {
                return features;
            }

            public String getFirmwareVersion() {
                return firmwareVersion;
            }

            public List<String> getCapabilities() {
                return capabilities;
            }

            public String getPlatform() {
                return platform;
            }

            public String getModel() {
                return model;
            }

            public String getRegion() {
                return region;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public void setFeatures(List<String> features) {
                this.features = features;
            }

            public void setFirmwareVersion(String firmwareVersion) {
                this.firmwareVersion = firmwareVersion;
            }

            public void setCapabilities(List<String> capabilities) {
                this.capabilities = capabilities;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }
        }
    }
}
