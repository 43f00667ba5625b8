/*
 * Keeps one process-wide manager for DNS-SD discovery and registration on Android's NsdManager;
 * init must run first, and every public method otherwise logs and returns. Each service type gets
 * one platform discovery listener shared by any number of callbacks, stored in discoveries under a
 * dot-stripped key. That listener resolves found services on the single-thread executor, records
 * them in foundServices under their toString, and reaches callbacks through dispatchFound and
 * dispatchLost. Registrations are tracked by the service info's toString, so a repeat registration
 * replaces the old one and unregisterService can hand the matching listener back to the platform.
 */
package com.elnolor.ngiot.local.manager;

import security.Constants2;

import app.log.LogManager;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdManager.DiscoveryListener;
import android.net.nsd.NsdManager.RegistrationListener;
import android.net.nsd.NsdServiceInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IotNsdManager {

	private final String tag = "IotNsdManager";
	NsdManager nsdManager;
	/**
	 * Single thread, so resolve requests and lost handling from all discovery listeners run in
	 * order, one after another.
	 */
	final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Keyed by service type with dots removed by IotNsdMap, so "_iot._tcp." and "_iot._tcp" share
	 * one record.
	 */
	private final Map<String, DiscoveryRecord> discoveries = new IotNsdMap();
	/**
	 * Resolved services keyed by NsdServiceInfo.toString(); the resolvers write and remove
	 * entries, and they are read when replaying to late callbacks and when matching lost services.
	 */
	final Map<String, NsdServiceInfo> foundServices = new ConcurrentHashMap<>();
	/**
	 * Keyed by the registered info's toString(); holds the listener the platform needs in order to
	 * unregister.
	 */
	private final Map<String, RegistrationRecord> registrations = new ConcurrentHashMap<>();

	public static IotNsdManager getInstance() {
		return IotNsdManager.SingletonHolder.INSTANCE;
	}

	public void init(Context context) {
		// Only the first call has effect; later calls with other contexts are ignored.
		if (nsdManager == null) {
			nsdManager = (NsdManager) context.getApplicationContext().
					getSystemService(Context.NSD_SERVICE);
		}
	}

	public void startDiscovery(String serviceType, NsdDiscoveryCallback callback) {
		if (nsdManager == null) {
			LogManager.error(tag, "You need init first");
			return;
		}
		// A discovery already runs for this type, so no second platform discovery starts; the
		// callback joins the record and is handed every already-resolved service of the same type.
		if (discoveries.containsKey(serviceType)) {
			LogManager.debug(tag, "old DiscoveryListener");
			DiscoveryRecord record = discoveries.get(serviceType);
			if (record != null) {
				record.getCallbacks().add(callback);
				if (foundServices.size() != 0) {
					for (NsdServiceInfo info : foundServices.values()) {
						if (!serviceType.replaceAll("\\.", "")
								.equals(info.getServiceType().replaceAll("\\.", ""))) {
							continue;
						}
						String host = info.getHost().getHostAddress();
						// skip services whose resolved host is not valid
						if (!Constants2.isValidHost(host)) {
							LogManager.debug(tag, "onIotNsdInfoFound Error host==:" + host);
							continue;
						}
						callback.onFound(info);
					}
				}
			}
		} else {
			LogManager.debug(tag, "new DiscoveryListener");
			DiscoveryListener discoveryListener = new IotNsdDiscoveryListener(this);
			List<NsdDiscoveryCallback> callbacks = new CopyOnWriteArrayList<>();
			callbacks.add(callback);
			DiscoveryRecord record = new DiscoveryRecord(discoveryListener, callbacks);
			discoveries.put(serviceType, record);
			// The record is stored before discovery starts, so dispatchFound can find the
			// callbacks for events that arrive right away.
			nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD,
					record.getListener());
		}
	}

	public void stopDiscovery(String serviceType, NsdDiscoveryCallback callback) {
		if (nsdManager == null) {
			LogManager.error(tag, "You need init first");
			return;
		}
		if (discoveries.containsKey(serviceType)) {
			DiscoveryRecord record = discoveries.get(serviceType);
			if (record != null) {
				record.getCallbacks().remove(callback);
			}
			// The platform discovery stops only when its last callback is gone; removing a
			// callback that was never added changes nothing.
			if (record != null && record.getCallbacks().size() == 0) {
				discoveries.remove(serviceType);
				// services found by this discovery are found afresh when it starts again
				for (Map.Entry<String, NsdServiceInfo> entry : foundServices.entrySet()) {
					if (serviceType.replaceAll("\\.", "")
							.equals(entry.getValue().getServiceType().replaceAll("\\.", ""))) {
						foundServices.remove(entry.getKey());
					}
				}
				// Any exception from stopping is swallowed; the record has already been removed
				// either way.
				try {
					nsdManager.stopServiceDiscovery(record.getListener());
				} catch (Throwable e) {
				}
			}
		}
	}

	public void registerService(NsdServiceInfo nsdServiceInfo) {
		if (nsdManager == null) {
			LogManager.error(tag, "You need init first");
			return;
		}
		final RegistrationListener registrationListener = new RegistrationListener() {
			@Override
			public void onServiceRegistered(NsdServiceInfo info) {
				LogManager.debug(tag, "onServiceRegistered:" + info.toString());
			}

			@Override
			public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
				LogManager.debug(tag, "onRegistrationFailed:" + serviceInfo.toString()
						+ "  " + errorCode);
			}

			@Override
			public void onServiceUnregistered(NsdServiceInfo info) {
				LogManager.debug(tag, "onServiceUnregistered:" + info.toString());
			}

			@Override
			public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
				LogManager.debug(tag, "onUnregistrationFailed:" + serviceInfo.toString() +
						"  " + errorCode);
			}
		};
		// The same toString means the same registration: the old platform registration is
		// unregistered before the new listener replaces it.
		if (registrations.containsKey(nsdServiceInfo.toString())) {
			RegistrationRecord oldRecord = registrations.remove(nsdServiceInfo.toString());
			if (oldRecord != null) {
				RegistrationListener oldListener = oldRecord.getListener();
				nsdManager.unregisterService(oldListener);
			}
		}
		LogManager.debug(tag, "registerService:" + nsdServiceInfo);
		registrations.put(nsdServiceInfo.toString(),
				new RegistrationRecord(nsdServiceInfo, registrationListener));
		nsdManager.registerService(nsdServiceInfo, NsdManager.PROTOCOL_DNS_SD, registrationListener);
	}

	public void unregisterService(NsdServiceInfo nsdServiceInfo) {
		if (nsdManager == null) {
			LogManager.error(tag, "You need init first");
			return;
		}
		if (registrations.containsKey(nsdServiceInfo.toString())) {
			LogManager.error(tag, "unRegisterService:" + nsdServiceInfo);
			RegistrationRecord record = registrations.remove(nsdServiceInfo.toString());
			if (record != null) {
				RegistrationListener registrationListener = record.getListener();
				nsdManager.unregisterService(registrationListener);
			}
		}
	}

	final void dispatchFound(NsdServiceInfo service) {
		// Looked up by the resolved type; IotNsdMap strips the dots, so this finds the record
		// stored under the startDiscovery type.
		DiscoveryRecord record = discoveries.get(service.getServiceType());
		if (record != null) {
			for (NsdDiscoveryCallback callback : record.getCallbacks()) {
				// The host check runs per callback, so an invalid host means no callback hears of
				// the service, although the resolver still records it in foundServices.
				String host = service.getHost().getHostAddress();
				// skip services whose resolved host is not valid
				if (!Constants2.isValidHost(host)) {
					LogManager.debug(tag, "onIotNsdInfoFound Error host==:" + host);
					continue;
				}
				callback.onFound(service);
			}
		}
	}

	final void dispatchLost(NsdServiceInfo service) {
		DiscoveryRecord record = discoveries.get(service.getServiceType());
		if (record != null) {
			// Same filtering as dispatchFound; for a lost service, the info passed in is the
			// stored resolved entry, which is the one carrying a host.
			for (NsdDiscoveryCallback callback : record.getCallbacks()) {
				String host = service.getHost().getHostAddress();
				// skip services whose resolved host is not valid
				if (!Constants2.isValidHost(host)) {
					LogManager.debug(tag, "onIotNsdInfoLost Error host==:" + host);
					continue;
				}
				callback.onLost(service);
			}
		}
	}

	private IotNsdManager() {
	}

	/**
	 * onFound arrives from the platform resolve callback, or on the startDiscovery caller's thread
	 * when replaying; onLost runs on the executor.
	 */
	public interface NsdDiscoveryCallback {
		void onFound(NsdServiceInfo service);

		void onLost(NsdServiceInfo service);
	}

	/**
	 * Removes every dot from string keys in containsKey, get, put and remove only; other map
	 * methods, such as entrySet, see the keys as stored, without dots.
	 */
	public static class IotNsdMap extends ConcurrentHashMap<String, DiscoveryRecord> {

		@Override
		public boolean containsKey(Object key) {
			return super.containsKey(key instanceof String ?
					((String) key).replaceAll("\\.", "") : key);
		}

		@Override
		public DiscoveryRecord get(Object key) {
			return super.get(key instanceof String ?
					((String) key).replaceAll("\\.", "") : key);
		}

		@Override
		public DiscoveryRecord put(String key, DiscoveryRecord value) {
			return super.put(key.replaceAll("\\.", ""), value);
		}

		@Override
		public DiscoveryRecord remove(Object key) {
			return super.remove(key instanceof String ?
					((String) key).replaceAll("\\.", "") : key);
		}
	}

	/**
	 * INSTANCE is built once, when getInstance first touches this holder, through JVM class
	 * initialization.
	 */
	private static class SingletonHolder {
		private static final IotNsdManager INSTANCE = new IotNsdManager();
	}

	private static final class DiscoveryRecord {

		private final DiscoveryListener listener;
		/**
		 * Shares startDiscovery's CopyOnWriteArrayList, so the dispatch loops can iterate while
		 * callbacks are added or removed.
		 */
		private final List<NsdDiscoveryCallback> callbacks;

		public DiscoveryRecord(DiscoveryListener listener, List<NsdDiscoveryCallback> callbacks) {
			this.listener = listener;
			this.callbacks = callbacks;
		}

		public DiscoveryListener getListener() {
			return listener;
		}

		public List<NsdDiscoveryCallback> getCallbacks() {
			return callbacks;
		}
	}

	private static final class RegistrationRecord {

		private NsdServiceInfo info;
		private RegistrationListener listener;

		public RegistrationRecord(NsdServiceInfo info, RegistrationListener listener) {
			this.info = info;
			this.listener = listener;
		}

		public NsdServiceInfo getInfo() {
			return info;
		}

		public RegistrationListener getListener() {
			return listener;
		}
	}
}
