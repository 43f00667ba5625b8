/*
 * Turns platform discovery events for one service type into found and lost notifications for
 * IotNsdManager. Found services are resolved one at a time on the manager's single-thread
 * executor. A one-permit semaphore is held from each resolve request until its callback returns,
 * and ServiceFoundResolver records and dispatches the result. Lost services are matched against
 * the manager's foundServices by name and dot-stripped type, and each match goes through
 * ServiceLostResolver. Both paths pause the executor briefly after each event, so bursts of events
 * are spaced out.
 */
package com.elnolor.ngiot.local.manager;

import app.log.LogManager;

import logging.ErrorLogger;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.concurrent.Semaphore;

class IotNsdDiscoveryListener implements NsdManager.DiscoveryListener {

	/**
	 * Owning manager, whose executor, nsdManager, foundServices and dispatch methods this listener
	 * and its resolvers use directly.
	 */
	final IotNsdManager manager;

	/**
	 * One permit, so a second resolveService call cannot start until the previous resolve's
	 * callback has released it.
	 */
	private final Semaphore resolveLock = new Semaphore(1);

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
		// Resolution is queued on the executor, so the blocking acquire and sleep in resolveFound
		// run there rather than on the thread delivering this callback.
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
		final NsdManager.ResolveListener resolver = new ServiceFoundResolver(this);
		try {
			// Blocks the executor thread until the prior resolve finishes; if interrupted, the
			// service is dropped and never resolved.
			resolveLock.acquire();
		} catch (InterruptedException e) {
			ErrorLogger.log(e);
			return;
		}
		manager.nsdManager.resolveService(service, new NsdManager.ResolveListener() {
			@Override
			public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
				try {
					// Release sits in finally in both callbacks so a throwing handler still frees
					// the permit; otherwise every later resolve would wait forever.
					resolver.onResolveFailed(serviceInfo, errorCode);
				} finally {
					resolveLock.release();
				}
			}

			@Override
			public void onServiceResolved(NsdServiceInfo serviceInfo) {
				try {
					resolver.onServiceResolved(serviceInfo);
				} finally {
					resolveLock.release();
				}
			}
		});
		// short pause between consecutive resolve requests
		try {
			Thread.sleep(50L);
		} catch (InterruptedException e) {
			ErrorLogger.log(e);
		}
	}

	private void resolveLost(NsdServiceInfo service) {
		// a lost service carries no host; the entry resolved when it was found stands for it
		for (NsdServiceInfo found : manager.foundServices.values()) {
			// Types are compared with dots removed, so for example "_iot._tcp." and "._iot._tcp"
			// both become "_iot_tcp" and match.
			if (found.getServiceName().equals(service.getServiceName())
					&& found.getServiceType().replaceAll("\\.", "")
					.equals(service.getServiceType().replaceAll("\\.", ""))) {
				// Called directly with the stored entry, with no platform resolve involved; the
				// resolver dispatches the loss and removes the entry, which ConcurrentHashMap
				// allows during this iteration.
				new ServiceLostResolver(this).onServiceResolved(found);
			}
		}
		// short pause between consecutive lost notifications
		try {
			Thread.sleep(50L);
		} catch (InterruptedException e) {
			ErrorLogger.log(e);
		}
	}
}
