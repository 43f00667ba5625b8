/*
 * Serializable pair of a DeviceInfo and a PrivateData. The no-argument constructor leaves both
 * null, and the other constructor sets only privateData.
 */
package com.obrinex.base.intlbean;

import java.io.Serializable;

public class Device implements Serializable {


	/**
	 * Fixing the version keeps saved forms readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private DeviceInfo device;
	private PrivateData privateData;

	public Device(){}
	
	public Device(PrivateData privateData) {
		super();
		this.privateData = privateData;
	}

	public DeviceInfo getDeviceInfo() {
		return device;
	}

	public PrivateData getPrivateData() {
		return privateData;
	}

	public void setDeviceInfo(DeviceInfo DeviceInfo) {
		this.device = DeviceInfo;
	}

	public void setPrivateData(PrivateData privateData) {
		this.privateData = privateData;
	}
	
}
