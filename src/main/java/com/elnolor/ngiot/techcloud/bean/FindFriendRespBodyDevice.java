/*
 * One device entry in a find-friend response, read by Gson from the keys id, type and resource.
 * toBean turns it into the Cid used elsewhere, passing id, type and resource to the Cid
 * constructor in that order.
 */
package com.elnolor.ngiot.techcloud.bean;

import com.elnolor.ngiot.techbase.bean.Cid;
import com.google.gson.annotations.SerializedName;

public class FindFriendRespBodyDevice {
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("resource")
    private String resource;

    public FindFriendRespBodyDevice() {
    }

    public FindFriendRespBodyDevice(String id, String type, String resource) {
        this.id = id;
        this.type = type;
        this.resource = resource;
    }

    /**
     * Builds a new Cid on each call from the current field values; null fields pass through as
     * null, since nothing here checks them.
     */
    public Cid toBean() {
        return new Cid(id, type, resource);
    }

    public String getId() {
        return id;
    }

    public String getResource() {
        return resource;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FindFriendRespBodyDevice{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", resource='" + resource + '\'' +
                '}';
    }
}
