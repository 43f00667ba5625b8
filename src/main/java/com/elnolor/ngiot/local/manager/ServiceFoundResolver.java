/*
 * Handles the result of resolving a newly found service. On success it dispatches the service to
 * the matching callbacks once and records it in the manager's foundServices; failures are only
 * logged.
 */
package com.elnolor.ngiot.local.manager;

import app.log.LogManager;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

class ServiceFoundResolver implements NsdManager.ResolveListener {

	final IotNsdDiscoveryListener listener;

	ServiceFoundResolver(IotNsdDiscoveryListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
		LogManager.debug("IotNsdManager", "onServiceFound1:" + serviceInfo.toString() +
				" errorCode" + errorCode);
	}

	@Override
	public void onServiceResolved(NsdServiceInfo serviceInfo) {
		LogManager.debug("IotNsdManager", "onServiceFound2:" + serviceInfo.toString());
		// avoid call twice
		if (!listener.manager.foundServices.containsKey(serviceInfo.toString())) {
			listener.manager.dispatchFound(serviceInfo);
			listener.manager.foundServices.put(serviceInfo.toString(), serviceInfo);
		}
	}
}
