/*
 * Serializable bean describing a device by jid, names, class and online state. It can also hold
 * another PrivateData as its group device, so instances can nest into a chain.
 */
package com.obrinex.base.intlbean;

import java.io.Serializable;

public class PrivateData implements Serializable {

	private String jid;
	private String nickName;
	private String deviceClass;
	/**
	 * The getter isOnline and setter setOnline expose this field as a bean property named online.
	 */
	private boolean isOnline;
	private String name;
	/**
	 * Same type as the enclosing class, so serializing an instance also writes every nested group
	 * device.
	 */
	private PrivateData groupDevice;
	public String getDeviceClass() {
		return deviceClass;
	}
	public PrivateData getGroupDevice() {
		return groupDevice;
	}
	public String getJid() {
		return jid;
	}
	public String getName() {
		return name;
	}
	public String getNickName() {
		return nickName;
	}
	public boolean isOnline() {
		return isOnline;
	}
	public void setDeviceClass(String deviceClass) {
		this.deviceClass = deviceClass;
	}
	public void setGroupDevice(PrivateData groupDevice) {
		this.groupDevice = groupDevice;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
	/**
	 * Leaves out groupDevice, so printing never walks the nested chain and a self-referencing
	 * group cannot recurse.
	 */
	@Override
	public String toString() {
		return "PrivateData [jid=" + jid + ", nickName=" + nickName + ", deviceClass=" + deviceClass + ", isOnline=" + isOnline + ", name=" + name + "]";
	}
}
