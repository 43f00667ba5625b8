/*
 * Extends a map Point at integer x and y with a type and a wifi signal value, both 0 until set.
 */
package com.obrinex.k750.module.map.bean;

import com.obrinex.basic_map_v2.bean.Point;

public class MapInfoPoint extends Point {

	/**
	 * 类型
	 */
	private int type;

	/**
	 * wifi 信号值
	 */
	private int wifiSignal;

	public MapInfoPoint(int x, int y) {
		super(x, y);
	}

	public int getType() {
		return type;
	}

	public int getWifiSignal() {
		return wifiSignal;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWifiSignal(int wifiSignal) {
		this.wifiSignal = wifiSignal;
	}
}
