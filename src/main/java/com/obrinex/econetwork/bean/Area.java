/*
 * Serializable list of areas plus a version string. Each AreaItem carries a key and Chinese and
 * English names. Both classes expose only getters.
 */
package com.obrinex.econetwork.bean;

import java.io.Serializable;
import java.util.List;

public class Area implements Serializable {
    private List<AreaItem> areaList;
    private String currentVersion;

    public List<AreaItem> getAreaList() {
        return areaList;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Static and Serializable, so each item serializes with the enclosing list and needs no Area
     * instance to exist.
     */
    public static class AreaItem implements Serializable {
        private String areaKey;
        private String chsName;
        private String enName;

        public String getAreaKey() {
            return areaKey;
        }

        public String getChsName() {
            return chsName;
        }

        public String getEnName() {
            return enName;
        }
    }
}
