/*
 * Carries one cleaning area of a map: its vertices, middle point, msid, name, map id, a cleaned
 * flag and a local selection flag. The setters for cleaned, middle point and points return this so
 * they can be chained. Parcelable support carries only mapId and name. An object rebuilt by
 * CREATOR therefore has null points, msid and middle point, a cleaned value of zero, and is
 * unselected.
 */
package com.obrinex.robot.robot.module.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnolor.lib_iot_client.robot.Position;

import java.util.ArrayList;
import java.util.List;

public class IOTAreaPoint implements Parcelable {
    /**
     * Read as a flag by isCleaned, where only the value 1 means cleaned.
     */
    private int cleaned;
    private int mapId;
    private Position middlePoint;
    private String msid;
    private String name;
    private List<Position> points;
    /**
     * 是否被选中
     */
    private boolean selected = false;

    public int getCleaned() {
        return this.cleaned;
    }

    public int getMapId() {
        return this.mapId;
    }

    public Position getMiddlePoint() {
        return this.middlePoint;
    }

    public String getMsid() {
        return this.msid;
    }

    public String getName() {
        return this.name;
    }

    public List<Position> getPoints() {
        // Returns a new empty list when points was never set, so callers need no null check; items
        // added to that list are not kept.
        return this.points == null ? new ArrayList() : this.points;
    }

    public boolean isCleaned() {
        return this.cleaned == 1;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public IOTAreaPoint setCleaned(int cleaned) {
        this.cleaned = cleaned;
        return this;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public IOTAreaPoint setMiddlePoint(Position middlePoint) {
        this.middlePoint = middlePoint;
        return this;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IOTAreaPoint setPoints(List<Position> points) {
        this.points = points;
        return this;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 切换区域选中状态
     */
    public void toggleSelected() {
        // Each call flips the flag, so two calls leave it as it was.
        this.selected = !selected;
    }

    public String toString() {
        return "AreaPoint [isSelect=" + this.selected + ", msid=" + this.msid + ", points=" + this.points + ", cleaned=" + this.cleaned + ", middlePoint=" + this.middlePoint + ", name=" + this.name + ", mapId=" + this.mapId + "]";
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes mapId then name, and createFromParcel must read them in that order; no other
        // field is written.
        dest.writeInt(this.mapId);
        dest.writeString(this.name);
    }

    public IOTAreaPoint() {
        this.selected = false;
    }

    public int describeContents() {
        return 0;
    }

    public static Creator<IOTAreaPoint> getCreator() {
        return CREATOR;
    }

    public static final Creator<IOTAreaPoint> CREATOR = new Creator<IOTAreaPoint>() {
        public IOTAreaPoint[] newArray(int size) {
            return new IOTAreaPoint[size];
        }

        public IOTAreaPoint createFromParcel(Parcel parcel) {
            int mapId = parcel.readInt();
            String name = parcel.readString();
            IOTAreaPoint areapoint = new IOTAreaPoint();
            areapoint.setMapId(mapId);
            areapoint.setName(name);
            return areapoint;
        }
    };
}
