/*
 * Holds one named map area with its outline points, middle point, cleaned flag and selection
 * state, and passes it between Android components as a Parcelable. Only the map id and the name go
 * into a parcel, and they must be read back in the order they were written.
 */
package com.obrinex.robot.robot.module.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AreaPoint implements Parcelable{
	
	public static final Creator<AreaPoint> CREATOR = new Creator<AreaPoint>() {

		@Override
		public AreaPoint createFromParcel(Parcel source) {
			// Reads the int and then the string, the order writeToParcel uses. Every other field
			// keeps its default, so a rebuilt area is unselected, uncleaned and has no points.
			int mapId = source.readInt();
			String name = source.readString();
			AreaPoint ap = new AreaPoint();
			ap.setMapId(mapId);
			ap.setName(name);
			return ap;
		}

		@Override
		public AreaPoint[] newArray(int size) {
			return new AreaPoint[size];
		}
	};
	
	private boolean isSelect = false;
	private String msid;
	private List<Point> points;
	private int cleaned;
	private Point middlePoint;
	private String name;
	private int mapId;

	public AreaPoint() {
		super();
		isSelect = false;
	}
	
	public static Creator<AreaPoint> getCreator() {
		return CREATOR;
	}

	public void toggleSelect(){
		isSelect = !isSelect;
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
		List<Point> points = this.points;
		// When no list was set, each call returns a new empty list, so points added to it are not
		// stored on this area.
		return points == null ? new ArrayList<Point>() : points;
	}

	public boolean isCleaned() {
		// Only the value 1 counts as cleaned, so 0, 2 and -1 all give false.
		return cleaned == 1;
	}

	public boolean isSelect() {
		return isSelect;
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

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	@Override
	public String toString() {
		return "AreaPoint [isSelect=" + isSelect + ", msid=" + msid + ", points=" + points + ", cleaned=" + cleaned
				+ ", middlePoint=" + middlePoint + ", name=" + name + ", mapId=" + mapId + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// msid, points, cleaned, middlePoint and isSelect are not written.
		dest.writeInt(mapId);
		dest.writeString(name);
	}
}
