/*
 * Mutable bean for a task, with a string id and name, an enabled flag, and integer duration and
 * count, all read and written through plain accessors.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class TaskInfo {
    private String id;
    private String name;
    /**
     * enabled defaults to false, and duration and count default to 0, until they are set; no range
     * checks exist, so negative values are kept.
     */
    private boolean enabled;
    private int duration;
    private int count;

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public int getDuration() {
        return duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
