/*
 * Pairs each SDK schedule trigger source with its API protocol string. The static lookups scan all
 * constants to convert either way and return null when nothing matches.
 */
package com.obrinex.robot.robot.more.appointment;

import android.text.TextUtils;

import com.elnolor.lib_iot_client.robot.SchedSource;

/**
 * 预约清扫触发源
 */
public enum AppointTrigger {

	APP     (SchedSource.SCHEDULE_FROM_APP, "app"),
	BUTTON  (SchedSource.SCHEDULE_FROM_DEVICE, "button"),
	IR      (SchedSource.SCHEDULE_FROM_IR, "ir"); //红外遥控
	
	AppointTrigger(SchedSource schedSource, String trigger) {
		this.schedSource = schedSource;
		this.trigger = trigger;
	}
	
	private SchedSource schedSource; //对应的SDK触发源
	private String trigger; //API协议中的触发源字符串
	
	/**
	 * The null check comes first because equals is called on the argument, so a null source
	 * returns null instead of throwing.
	 */
	public static AppointTrigger findWithSource(SchedSource source) {
		if (source == null) return null;
		for (AppointTrigger value : values()) {
			if (source.equals(value.schedSource)) {
				return value;
			}
		}
		return null;
	}
	
	/**
	 * Null or empty strings return null, and matching is exact, so "IR" does not find IR.
	 */
	public static AppointTrigger findWithTrigger(String trigger) {
		if (TextUtils.isEmpty(trigger)) return null;
		for (AppointTrigger value : values()) {
			if (trigger.equals(value.trigger)) {
				return value;
			}
		}
		return null;
	}
	
	public SchedSource getSchedSource() {
		return schedSource;
	}
	
	public String getTrigger() {
		return trigger;
	}
}
