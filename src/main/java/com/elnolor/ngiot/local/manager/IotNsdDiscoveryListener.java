package com.elnolor.ngiot.local.manager;

import app.log.LogManager;

import logging.ErrorLogger;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

class IotNsdDiscoveryListener implements NsdManager.DiscoveryListener {

	final IotNsdManager manager;

	IotNsdDiscoveryListener(IotNsdManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDiscoveryStarted(String regType) {
		LogManager.debug("IotNsdManager", "onDiscoveryStarted:" + regType);
	}

	@Override
	public void onServiceFound(final NsdServiceInfo service) {
		LogManager.debug("IotNsdManager", "onServiceFound:" + service.toString());
		manager.executor.submit(() -> resolveFound(service));
	}

	@Override
	public void onServiceLost(final NsdServiceInfo service) {
		LogManager.debug("IotNsdManager", "onServiceLost:" + service.toString());
		manager.executor.submit(() -> resolveLost(service));
	}

	@Override
	public void onDiscoveryStopped(String serviceType) {
		LogManager.debug("IotNsdManager", "onDiscoveryStopped:" + serviceType);
	}

	@Override
	public void onStartDiscoveryFailed(String serviceType, int errorCode) {
		LogManager.debug("IotNsdManager", "onStartDiscoveryFailed:" + serviceType + "  " +
				errorCode);
	}

	@Override
	public void onStopDiscoveryFailed(String serviceType, int errorCode) {
		LogManager.debug("IotNsdManager", "onStopDiscoveryFailed:" +
				serviceType + "  " + errorCode);
	}

	private void resolveFound(NsdServiceInfo service) {
		manager.nsdManager.resolveService(service, new ServiceFoundResolver(this));
		// short pause between consecutive resolve requests
		try {
			Thread.sleep(50L);
		} catch (InterruptedException e) {
			ErrorLogger.log(e);
		}
	}

	private void resolveLost(NsdServiceInfo service) {
		manager.nsdManager.resolveService(service, new ServiceLostResolver(this));
		// short pause between consecutive resolve requests
		try {
			Thread.sleep(50L);
		} catch (InterruptedException e) {
			ErrorLogger.log(e);
		}
	}
}
