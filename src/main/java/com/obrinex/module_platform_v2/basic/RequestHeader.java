/*
 * Builds request header metadata at construction time: the current epoch milliseconds as a string,
 * the local UTC offset in minutes, a fixed priority, version, message kind and channel, and a
 * random six-character request id. Calling init again refreshes every field, including the id.
 */
package com.obrinex.module_platform_v2.basic;

import java.io.Serializable;
import java.util.Calendar;

public class RequestHeader implements Serializable {

	private String channel;
	private String m;
	private int pri;
	private String reqid;
	private String ts;
	private int tzm;
	private String ver;

	public RequestHeader(){
		
		init();
	}
	public int getPri(){
		
		return pri;
	}
	public String getTs(){
		
		return ts;
	}
	public int getTzm(){
		
		return tzm;
	}
	public String getVer(){
		
		return ver;
	}
	
	public void init(){
		
		Calendar calendar=Calendar.getInstance();
		long timeMillis=calendar.getTimeInMillis();
		// Adds the raw zone offset and the current DST offset in milliseconds, then converts to
		// minutes. For example, UTC+8 with no DST gives 28800000 / 60000 = 480.
		int timezoneMinutes=(calendar.getTimeZone().getRawOffset()+calendar.get(Calendar.DST_OFFSET))/(60*1000);
		this.ts=String.valueOf(timeMillis);
		this.tzm=timezoneMinutes;
		this.pri=2;
		this.ver="0.0.22";
		this.m="request";
		this.channel="Android";
		this.reqid= com.obrinex.eco_tools.StringUtils.randomString(6);
	}
	
	
}
