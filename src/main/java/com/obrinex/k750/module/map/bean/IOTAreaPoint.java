/*
 * Holds one selectable map area using the IoT client's Position type, with the same fields and
 * accessors as AreaPoint. The setters for points, centre and cleaned return this for chaining.
 * Only mapId and name pass through a Parcel; the rest come back as false, null or 0.
 */
package com.obrinex.k750.module.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnolor.lib_iot_client.robot.Position;

import java.util.ArrayList;
import java.util.List;

public class IOTAreaPoint implements Parcelable {

	/**
	 * 是否已选择
	 */
	private boolean selected = false;
	/**
	 * 场景id
	 */
	private String msid;
	/**
	 * 区域点信息
	 */
	private List<Position> points;
	/**
	 * 是否已被清扫过 1-是 0-否
	 */
	private int cleaned;
	/**
	 * 中心点信息
	 */
	private Position middlePoint;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 地图ID
	 */
	private int mapId;

	public static final Creator<IOTAreaPoint> CREATOR = new Creator<IOTAreaPoint>() {
		@Override
		public IOTAreaPoint createFromParcel(Parcel in) {
			// Order must match writeToParcel: the int mapId first, then the name string.
			int mTempMapId = in.readInt();
			String mTempName = in.readString();
			IOTAreaPoint areaPoint = new IOTAreaPoint();
			areaPoint.setMapId(mTempMapId);
			areaPoint.setName(mTempName);
			return areaPoint;
		}

		@Override
		public IOTAreaPoint[] newArray(int size) {
			return new IOTAreaPoint[size];
		}
	};

	public IOTAreaPoint() {
		this.selected = false;
	}

	public static Creator<IOTAreaPoint> getCreator() {
		return CREATOR;
	}

	/**
	 * 切换选中状态
	 */
	public void toggleSelected() {
		this.selected = !this.selected;
	}

	public int getCleaned() {
		return cleaned;
	}

	public int getMapId() {
		return mapId;
	}

	public Position getMiddlePoint() {
		return middlePoint;
	}

	public String getMsid() {
		return msid;
	}

	public String getName() {
		return name;
	}

	public List<Position> getPoints() {
		// A null list yields a fresh empty list on each call that is never kept, so adding to the
		// result does not change this object.
		if (points == null) {
			return new ArrayList<>();
		}
		return points;
	}

	public boolean isCleaned() {
		// True only for 1; any other stored value reads as not cleaned.
		return cleaned == 1;
	}

	public boolean isSelected() {
		return selected;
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

	public void setSelected(boolean isSelected) {
		// Overwrites the flag directly, whereas toggleSelected flips whatever value is currently
		// held.
		this.selected = isSelected;
	}

	@Override
	public String toString() {
		return "AreaPoint [isSelect=" + selected + ", msid=" + msid + ", points=" + points + ", cleaned=" + cleaned
				+ ", middlePoint=" + middlePoint + ", name=" + name + ", mapId=" + mapId + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mapId);
		dest.writeString(name);
	}
}
