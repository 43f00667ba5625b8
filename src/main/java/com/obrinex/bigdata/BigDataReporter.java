/*
 * Single shared reporter that turns an event name and optional string parameters into a JSON
 * record through ModuleKeys.createEventJson, logs the record's text and passes it to the inherited
 * addRecord. The many public methods are aliases that funnel into two paths, one without
 * parameters and one with them. The Map-taking aliases first copy every value to its text.
 */
package com.obrinex.bigdata;

import androidx.collection.ArrayMap;

import logging.Logger;

import org.json.JSONObject;

import java.util.Map;

/*
 * 数据上报入口
 */
public class BigDataReporter extends com.obrinex.bigdata.upload.BigDataReporter {
	private static BigDataReporter INSTANCE;
	private static final Object LOCK = new Object();

	private BigDataReporter() {
	}

	/**
	 * Lazily creates the one instance. The second null check inside the lock stops two threads
	 * that both saw null from each building their own.
	 */
	public static BigDataReporter getInstance() {
		if (INSTANCE == null) {
			synchronized (LOCK) {
				if (INSTANCE == null) {
					INSTANCE = new BigDataReporter();
				}
			}
		}
		return INSTANCE;
	}

	@Override
	public void onReportTag(String key) {
		// A tag is an event with null arguments, so its JSON carries only the event id.
		onReportEvent(key, null);
	}

	@Override
	public void onReportEvent(String id, ArrayMap args) {
		//创建基本的json
		JSONObject object = ModuleKeys.createEventJson(id, args);
		Logger.log("", object.toString());
		addRecord(object);
	}

	/**
	 * Tag打点
	 * @param eventName 事件名称
	 */
	public void reportEvent(String eventName) {
		reportEventWithParams(eventName, null);
	}

	/**
	 * Event打点
	 * @param eventName 事件名称
	 * @param params    参数
	 */
	public void reportEventWithParams(String eventName, ArrayMap params) {
		//创建基本的json
		JSONObject object = ModuleKeys.createEventJson(eventName, params);
		Logger.log("", object.toString());
		addRecord(object);
	}

	/*
	 * The names that other callers use for the same two reports: a tag, and an event with its
	 * parameters (each value sent as its text).
	 */
	public void onEvent(String eventName) {
		reportEvent(eventName);
	}

	public void trackEvent(String eventName) {
		reportEvent(eventName);
	}

	public void reportTag(String eventName) {
		reportEvent(eventName);
	}

	public void track(String eventName) {
		reportEvent(eventName);
	}

	public void onEvent(String eventName, Map<String, ?> params) {
		reportEventWithParams(eventName, texts(params));
	}

	public void onEventWithParams(String eventName, Map<String, ?> params) {
		reportEventWithParams(eventName, texts(params));
	}

	public void trackEventWithParams(String eventName, Map<String, ?> params) {
		reportEventWithParams(eventName, texts(params));
	}

	public void reportEventMap(String eventName, Map<String, ?> params) {
		reportEventWithParams(eventName, texts(params));
	}

	/**
	 * Copies each entry with String.valueOf, so {count=3, x=null} becomes {count="3", x="null"}. A
	 * null map gives an empty ArrayMap, which createEventJson treats the same as no parameters.
	 */
	private static ArrayMap<String, String> texts(Map<String, ?> params) {
		ArrayMap<String, String> texts = new ArrayMap<>();
		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				texts.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		return texts;
	}
}
