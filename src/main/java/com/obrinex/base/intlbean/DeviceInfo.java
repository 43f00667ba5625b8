/*
 * Serializable bean of four String fields with plain getters and setters, all null until set. It
 * declares no serialVersionUID, so Java derives one from the class shape, and changing the class
 * can make earlier serialized forms unreadable.
 */
package com.obrinex.base.intlbean;

import java.io.Serializable;

public class DeviceInfo implements Serializable{
	
	private String deviceType;
	private String jid;
	private String srcIp;
	private String verifyKey;
	
	public String getDeviceType() {
		return deviceType;
	}
	public String getJid() {
		return jid;
	}
	public String getSrcIp() {
		return srcIp;
	}
	public String getVerifyKey() {
		return verifyKey;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public void setSrcIp(String srcIp) {
		this.srcIp = srcIp;
	}
	public void setVerifyKey(String verifyKey) {
		this.verifyKey = verifyKey;
	}
	
}
