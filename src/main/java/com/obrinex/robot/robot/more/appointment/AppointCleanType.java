/*
 * Pairs each scheduled-clean mode's SDK CleanType with its API protocol string. It converts in
 * either direction by scanning all constants and returning the first match.
 */
package com.obrinex.robot.robot.more.appointment;

import android.text.TextUtils;

import com.elnolor.lib_iot_client.robot.CleanType;

import java.io.Serializable;

/**
 * 预约清扫模式
 */
public enum AppointCleanType implements Serializable {
	
	AUTO            (CleanType.AUTO, "auto"),
	BORDER          (CleanType.BORDER, "border"),
	SPOT            (CleanType.SPOT, "spot"),
	SPOT_AREA       (CleanType.SPOT_AREA, "spotArea"),
	CUSTOM_AREA     (CleanType.CUSTOM_AREA, "customArea");
	
	AppointCleanType(CleanType cleanType, String protCleanType) {
		this.cleanType = cleanType;
		this.protCleanType = protCleanType;
	}
	
	private CleanType cleanType; //对应的SDK清扫模式
	private String protCleanType; //API协议中的清扫模式字符串
	
	/**
	 * A null argument, or an SDK mode that no constant carries, returns null, which callers must
	 * handle.
	 */
	public static AppointCleanType findWithCleanType(CleanType cleanType) {
		if (cleanType == null) return null;
		for (AppointCleanType value : AppointCleanType.values()) {
			if (cleanType.equals(value.cleanType)) {
				return value;
			}
		}
		return null;
	}
	
	/**
	 * Matching is case-sensitive: "spotArea" gives SPOT_AREA, while "spotarea", null or an empty
	 * string gives null.
	 */
	public static AppointCleanType findWithProtType(String protCleanType) {
		if (TextUtils.isEmpty(protCleanType)) return null;
		for (AppointCleanType value : AppointCleanType.values()) {
			if (protCleanType.equals(value.protCleanType)) {
				return value;
			}
		}
		return null;
	}
	
	public CleanType getCleanType() {
		return cleanType;
	}
	
	public String getProtCleanType() {
		return protCleanType;
	}
}
