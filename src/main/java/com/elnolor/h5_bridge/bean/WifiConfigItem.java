/*
 * Plain mutable holder for one named configuration entry with a URL, version, description and an
 * enabled flag. Every field is public and also has a getter and setter, so callers can change
 * values either way. The constructor's parameter order (name, url, enabled, version, description)
 * differs from the field order, so positional calls must follow it.
 */
package com.elnolor.h5_bridge.bean;

public class WifiConfigItem {
    public String name;
    public String version;
    public String url;
    public String description;
    public boolean enabled;

    public WifiConfigItem(String name, String url, boolean enabled, String version, String description) {
        this.name = name;
        this.url = url;
        this.enabled = enabled;
        this.version=version;
        this.description=description;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
