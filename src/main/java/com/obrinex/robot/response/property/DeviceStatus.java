/*
 * Mutable holder for nine device fields with a getter and setter for each and no other logic.
 * Numeric fields use Integer rather than int, so each one reads null until set instead of 0.
 */
package com.obrinex.robot.response.property;

public class DeviceStatus {

    private String description;
    /**
     * Unboxing a null mode into an int, for example int m = getMode(), throws
     * NullPointerException; the same applies to count, id and priority.
     */
    private Integer mode;
    private String name;
    private String address;
    private Integer count;
    private String version;
    private String label;
    private Integer id;
    private Integer priority;

    public Integer getMode() {
        return this.mode;
    }

    public String getName() {
        return this.name;
    }

    public String getAddress() {
        return address;
    }

    public Integer getCount() {
        return count;
    }

    public String getVersion() {
        return version;
    }

    public String getLabel() {
        return label;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getDescription() {
        return description;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
