/*
 * Holds one selectable map area: its outline points, centre point, name, map id, a cleaned flag
 * kept as an int, and a selection flag. The setters for points, centre and cleaned return this for
 * chaining. Only mapId and name are written to a Parcel, so after unparcelling the other fields
 * come back as defaults.
 */
package com.obrinex.k750.module.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrinex.basic_map_v2.bean.Point;

import java.util.ArrayList;
import java.util.List;

public class AreaPoint implements Parcelable {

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
	private List<Point> points;
	/**
	 * 是否已被清扫过 1-是 0-否
	 */
	private int cleaned;
	/**
	 * 中心点信息
	 */
	private Point middlePoint;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 地图ID
	 */
	private int mapId;

	public static final Creator<AreaPoint> CREATOR = new Creator<AreaPoint>() {
		@Override
		public AreaPoint createFromParcel(Parcel in) {
			// Reads mapId and then name, the same order writeToParcel uses. Changing one order
			// without the other would put the values in the wrong fields.
			int mTempMapId = in.readInt();
			String mTempName = in.readString();
			AreaPoint areaPoint = new AreaPoint();
			areaPoint.setMapId(mTempMapId);
			areaPoint.setName(mTempName);
			return areaPoint;
		}

		@Override
		public AreaPoint[] newArray(int size) {
			return new AreaPoint[size];
		}
	};

	public AreaPoint() {
		this.selected = false;
	}

	public static Creator<AreaPoint> getCreator() {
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

	public Point getMiddlePoint() {
		return middlePoint;
	}

	public String getMsid() {
		return msid;
	}

	public String getName() {
		return name;
	}

	public List<Point> getPoints() {
		// When no points were set, each call returns a new empty list that is not stored, so
		// anything added to it is lost.
		if (points == null) {
			return new ArrayList<>();
		}
		return points;
	}

	public boolean isCleaned() {
		// Only the value 1 counts as cleaned; 0 and every other value give false.
		return cleaned == 1;
	}

	public boolean isSelected() {
		return selected;
	}

	public AreaPoint setCleaned(int cleaned) {
		this.cleaned = cleaned;
		return this;
	}

	public void setMapId(int mapId) {
		this.mapId = mapId;
	}

	public AreaPoint setMiddlePoint(Point middlePoint) {
		this.middlePoint = middlePoint;
		return this;
	}

	public void setMsid(String msid) {
		this.msid = msid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AreaPoint setPoints(List<Point> points) {
		this.points = points;
		return this;
	}

	public void setSelected(boolean isSelected) {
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
		// Any field added here needs a matching read, at the same position, in CREATOR.
		dest.writeInt(mapId);
		dest.writeString(name);
	}
}
