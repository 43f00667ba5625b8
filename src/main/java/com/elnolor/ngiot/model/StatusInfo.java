/*
 * Mutable status record of three flags and an integer level, all set together at construction and
 * changed one by one through setters. It implements Config, so it can be passed wherever a Config
 * is expected.
 */
package com.elnolor.ngiot.model;

import com.elnolor.ngiot.techbase.Config;

public class StatusInfo implements Config {
    private boolean ready;           //初始
    private boolean active;      //激活
    private boolean enabled;    //开启
    /**
     * No range check is applied; any int value is stored as given.
     */
    private int level;

    /**
     * Arguments run ready, active, enabled, level; the three booleans can be swapped without a
     * compile error.
     */
    public StatusInfo(boolean ready, boolean active, boolean enabled, int level) {
        this.ready = ready;
        this.active = active;
        this.enabled = enabled;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isActive() {
        return active;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
