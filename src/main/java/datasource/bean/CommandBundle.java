/*
 * Holds one batch of device data as plain fields: a count and a position as ints, a DeviceSummary,
 * two DeviceRecord lists, typed id groups, group entries and task items. Each setter stores the
 * reference it is given and each getter hands that same reference back, so callers share and can
 * change the same lists.
 */
package datasource.bean;

import java.util.List;

public class CommandBundle {

    /**
     * total and index are primitives, so they read 0 until set, and an absent value cannot be told
     * apart from a real zero.
     */
    private int total;
    private DeviceSummary summary;
    private int index;
    /**
     * Every list field starts null and stays null until its setter runs, so readers must check for
     * null before iterating.
     */
    private List<DeviceRecord> primaryDevices = null;
    private List<DeviceRecord> secondaryDevices = null;
    private List<TypedIdList> idGroups = null;
    private List<GroupEntry> groups = null;
    private List<TaskItem> tasks = null;

    public DeviceSummary getSummary() {
        return summary;
    }

    public List<TypedIdList> getIdGroups() {
        return idGroups;
    }

    public int getTotal() {
        return total;
    }

    public int getIndex() {
        return index;
    }

    public List<DeviceRecord> getSecondaryDevices() {
        return secondaryDevices;
    }

    public List<DeviceRecord> getPrimaryDevices() {
        return primaryDevices;
    }

    public List<GroupEntry> getGroups() {
        return groups;
    }

    public List<TaskItem> getTasks() {
        return tasks;
    }

    public void setSummary(DeviceSummary summary) {
        this.summary = summary;
    }

    public void setIdGroups(List<TypedIdList> idGroups) {
        this.idGroups = idGroups;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSecondaryDevices(List<DeviceRecord> secondaryDevices) {
        this.secondaryDevices = secondaryDevices;
    }

    public void setPrimaryDevices(List<DeviceRecord> primaryDevices) {
        this.primaryDevices = primaryDevices;
    }

    public void setGroups(List<GroupEntry> groups) {
        this.groups = groups;
    }

    public void setTasks(List<TaskItem> tasks) {
        this.tasks = tasks;
    }
}
