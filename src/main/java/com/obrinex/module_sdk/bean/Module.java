/*
 * Serializable description of one module: its name, version, type, Android path and name, listen
 * names, options and an init flag, with getRoutePath deriving a route key from name and version.
 */
package com.obrinex.module_sdk.bean;

import java.io.Serializable;

public class Module implements Serializable {
    String name;
    String androidVer;
    String version;
    String type;
    String androidPath;
    /**
     * Starts false for every new instance; only setHasInited changes it.
     */
    boolean hasInited=false;
    String listenNames;
    String options;
    String androidName;


    public String getAndroidName() {
        return androidName;
    }

    public String getAndroidPath() {
        return androidPath;
    }

    public String getAndroidVer() {
        return androidVer;
    }

    public String getListenNames() {
        return listenNames;
    }

    public String getName() {
        return name;
    }

    public String getOptions() {
        return options;
    }

    /**
     * Version "1" gives the bare name; any other version is appended, so name "ota" with version
     * "2" yields "ota_v2". The version must be set first, because equals is called on it and a
     * null version throws NullPointerException.
     */
    public String getRoutePath() {
        if(getVersion().equals("1"))
            return getName();
        else
            return getName()+"_v"+getVersion();
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public boolean isHasInited() {
        return hasInited;
    }

    public void setAndroidName(String androidName) {
        this.androidName = androidName;
    }

    public void setAndroidPath(String androidPath) {
        this.androidPath = androidPath;
    }

    public void setAndroidVer(String androidVer) {
        this.androidVer = androidVer;
    }

    public void setHasInited(boolean hasInited) {
        this.hasInited = hasInited;
    }

    public void setListenNames(String listenNames) {
        this.listenNames = listenNames;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
