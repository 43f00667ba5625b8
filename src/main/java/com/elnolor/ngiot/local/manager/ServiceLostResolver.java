/*
 * Turns a lost service into lost callbacks. IotNsdDiscoveryListener calls onServiceResolved
 * directly with the stored found entry, and onResolveFailed only logs.
 */
package com.elnolor.ngiot.local.manager;

import app.log.LogManager;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

class ServiceLostResolver implements NsdManager.ResolveListener {

	final IotNsdDiscoveryListener listener;

	ServiceLostResolver(IotNsdDiscoveryListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
		LogManager.debug("IotNsdManager", "onServiceLost1:" + serviceInfo.toString() +
				" errorCode:" + errorCode);
	}

	@Override
	public void onServiceResolved(NsdServiceInfo serviceInfo) {
		LogManager.debug("IotNsdManager", "onServiceLost2:" + serviceInfo.toString());
		// Only services still in foundServices are reported, so each find yields at most one lost
		// callback; removing the entry after dispatch lets the service be found again later.
		if (listener.manager.foundServices.containsKey(serviceInfo.toString())) {
			listener.manager.dispatchLost(serviceInfo);
			listener.manager.foundServices.remove(serviceInfo.toString());
		}
	}
}
