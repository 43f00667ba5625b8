/*
 * Callback for connection status changes, reported as 0 disconnected, 1 connecting or 2 connected.
 */
package com.obrinex.module_platform_v2.basic;

public interface ConnectStatusListener {

	public static int STATUS_CONNECTED=2;
	public static int STATUS_CONNECTING=1;
	public static int STATUS_DISCONNECTED=0;
	
	void onConnectStatusChange(int connectStatus);
}
