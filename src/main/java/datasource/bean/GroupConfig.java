/*
 * Gathers group-related settings: a wrapped IdList of device ids, scene configs, status counters,
 * two MeshGroup lists and GroupEntry items. Only subscriptions carries a fastjson annotation;
 * fastjson maps each of the other fields under its own property name.
 */
package datasource.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GroupConfig {

    private IdList deviceIds;
    private List<SceneConfig> sceneConfigs = null;
    private List<StatusCounters> statusCounters = null;
    /**
     * groupAddresses and subscriptions share the MeshGroup element type but are separate
     * lists.
     */
    private List<MeshGroup> groupAddresses = null;
    /**
     * Unlike the other list fields, this one has no explicit initializer, but it is still null
     * until set.
     */
    private List<GroupEntry> groupEntries;
    /**
     * When fastjson reads JSON, a value under either alternate key is also placed in
     * subscriptions, along with a value under the field's own name.
     */
    @JSONField(alternateNames = {"configModelSubscription", "subscribeGroupAddr"})
    private List<MeshGroup> subscriptions = null;

    public IdList getDeviceIds() {
        return deviceIds;
    }

    public List<SceneConfig> getSceneConfigs() {
        return sceneConfigs;
    }

    public List<StatusCounters> getStatusCounters() {
        return statusCounters;
    }

    public List<MeshGroup> getGroupAddresses() {
        return groupAddresses;
    }

    public List<GroupEntry> getGroupEntries() {
        return groupEntries;
    }

    public List<MeshGroup> getSubscriptions() {
        return subscriptions;
    }

    public void setDeviceIds(IdList deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setSceneConfigs(List<SceneConfig> sceneConfigs) {
        this.sceneConfigs = sceneConfigs;
    }

    public void setStatusCounters(List<StatusCounters> statusCounters) {
        this.statusCounters = statusCounters;
    }

    public void setGroupAddresses(List<MeshGroup> groupAddresses) {
        this.groupAddresses = groupAddresses;
    }

    public void setGroupEntries(List<GroupEntry> groupEntries) {
        this.groupEntries = groupEntries;
    }

    public void setSubscriptions(List<MeshGroup> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
