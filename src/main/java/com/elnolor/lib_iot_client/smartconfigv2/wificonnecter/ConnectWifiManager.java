/*
 * Finds and joins a Wi‑Fi access point whose SSID starts with a given prefix and has an exact
 * length, then reports the outcome through an IOTCommonListener. startConnWifi registers a
 * receiver for scan-result and Wi‑Fi-state broadcasts and starts a scan. Each broadcast sorts the
 * results strongest first and hands the first match to open, or else rescans after one second.
 * open runs a thread that calls connectToAp and polls connectivity until the connected SSID
 * matches, the timeout passes, or stopConnWifi clears isConnApRun. On API 29+ with targetSdkVer
 * 29+, connectToAp instead files a NetworkRequest, whose callback stopConnDeebotWifi later
 * releases.
 */
package com.elnolor.lib_iot_client.smartconfigv2.wificonnecter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.ErrCode;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 配网管理类
 */
public class ConnectWifiManager {
	private WifiManager mWifiManager;
	/**
	 * Static, so every instance shares it; getInstance overwrites it on each call, even when the
	 * singleton already exists.
	 */
	private static Context _context;
	private static ConnectWifiManager connectWifiManager;
	ConnectivityManager connectivityManager;
	IOTCommonListener<Object> commonListener;
	/**
	 * A match needs SSID length equal to this, so the default -1 matches nothing until
	 * startConnWifi sets it.
	 */
	int ssidlength=-1;

	public ConnectWifiManager(Context context) {
		_context = context.getApplicationContext();
		mWifiManager = (WifiManager) _context
				.getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static ConnectWifiManager getInstance(Context context) {
		_context = context.getApplicationContext();
		if (connectWifiManager == null) {
			connectWifiManager = new ConnectWifiManager(_context);
		}
		return connectWifiManager;
	}

	IntentFilter filter = new IntentFilter();

	String ssid;
	String password;
	/**
	 * Counts empty scan results per start; the second one triggers checkLocation.
	 */
	int scanTimes=0;
	/**
	 * Defaults to 0, which keeps connectToAp on the legacy WifiConfiguration path until
	 * setTargetSdkVer supplies 29 or more.
	 */
	private int targetSdkVer;

	/**
	 * 搜索特定ssid的wifi
	 */
	public void startConnWifi(long timeout, String ssid,int ssidlength, String password,
			IOTCommonListener<Object> commonListener) {
		// A timeout of -1 disables the deadline checks in both the receiver and the polling
		// thread.
		this.timeout=timeout;
		this.ssid = ssid;
		this.ssidlength=ssidlength;
		this.password = password;
		this.commonListener = commonListener;
		scanTimes=0;
		// Checked before anything is registered, so this failure leaves no receiver or thread
		// behind.
		if(!isWifiOpened()){
			commonListener.onFail(ErrCode.comErr,"wifi not open");
			return;
		}
		startTime=System.currentTimeMillis();
		filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		// Unregisters any earlier receiver and ends any earlier polling thread, so a restart never
		// leaves two receivers; initRev then creates a fresh mReceiver.
		stopConnWifi();
		initRev();
		// On API 34+ the receiver is registered as not exported.
		if (android.os.Build.VERSION.SDK_INT >= 34) {
			_context.registerReceiver(mReceiver, filter,Context.RECEIVER_NOT_EXPORTED);
		}else{
			_context.registerReceiver(mReceiver, filter);
		}
		mWifiManager = (WifiManager) _context
				.getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		AppLog.fileLog.write(TAG, "============开始扫描");
		mWifiManager.startScan();
	}

	/**
	 * Kept in a field so stopConnDeebotWifi can unregister the same callback.
	 */
	ConnectivityManager.NetworkCallback networkCallback;

	private boolean addNetworkAndroidQ(ScanResult scanResult) {
		if (Build.VERSION.SDK_INT >= 29) {
			// Stops repeated connectToAp calls from the polling loop from filing duplicate
			// requests; onUnavailable, open and stopConnWifi clear it.
			if(isAnroidQRequesting){
				return true;
			}
			isAnroidQRequesting=true;
			WifiNetworkSpecifier wifiNetworkSpecifier = new WifiNetworkSpecifier.Builder()
					.setSsid(scanResult.SSID)
					.setBssid(MacAddress.fromString(scanResult.BSSID))
					.build();

			// Removing the INTERNET capability lets an access point with no internet access
			// satisfy the request.
			NetworkRequest networkRequest = new NetworkRequest.Builder()
					.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
					.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
					.addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
					.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
					.setNetworkSpecifier(wifiNetworkSpecifier).build();

			networkCallback = new ConnectivityManager.NetworkCallback() {
				@Override
				public void onAvailable(@NonNull Network network) {
					super.onAvailable(network);
					// Routes this process's traffic through the access point even though it lacks
					// internet; the binding lasts until stopConnDeebotWifi binds to null.
					connectivityManager.bindProcessToNetwork(network);
					if (commonListener != null) {
						commonListener.onSuccess("50001");
					}
					// Ends the receiver and polling loop, but the callback stays registered,
					// keeping the requested network until stopConnDeebotWifi.
					stopConnWifi();
				}

				@Override
				public void onUnavailable() {
					super.onUnavailable();
					// Clearing the flag lets a later connectToAp call file a new request.
					isAnroidQRequesting = false;
					if (commonListener != null) {
						commonListener.onFail(50000,"onUnavailable connect to DEEBOT-AP");
					}
				}
			};

			connectivityManager.requestNetwork(networkRequest, networkCallback);

			return true;
		}
		return true;
	}
	/**
	 * Overwritten by startConnWifi and measured from startTime, which open resets when a match is
	 * found.
	 */
	private long timeout=60*1000;//搜索超时时间，一分钟
	private long startTime=0;
	private boolean isAnroidQRequesting=false;

	/**
	 * 停止搜索
	 */
	public void stopConnWifi() {
		// A null receiver means already stopped; finally nulls it even if unregistering throws, so
		// a second call skips this block.
		if (mReceiver != null) {
			try {
				_context.unregisterReceiver(mReceiver);
				AppLog.fileLog.write(TAG, "=============unregisterReceiver ok");
			} catch (Exception e) {
				AppLog.fileLog.write(TAG, "============ unregisterReceiver fail " + e.getMessage());
				AppLog.errorLogger.logException(e);
			} finally {
				mReceiver = null;
			}
		}
		// The polling loop exits at its next check of isConnApRun; the interrupt can end a sleep
		// early.
		isConnApRun=false;
		if(connThread!=null){
			connThread.interrupt();
		}
		connThread=null;
		isAnroidQRequesting=false;
	}

	/**
	 * Undoes the API 29+ path; an unregistered or null callback makes unregisterNetworkCallback
	 * throw, which is caught and logged.
	 */
	public void stopConnDeebotWifi() {
		if (Build.VERSION.SDK_INT >= 29) {
			if (connectivityManager != null) {
				try {
					connectivityManager.unregisterNetworkCallback(networkCallback);
					connectivityManager.bindProcessToNetwork(null);
				} catch (Exception e) {
					AppLog.errorLogger.logException(e);
				}
			}
		}
	}

	private static String TAG = "ConnectWifiManager";

	/**
	 * 连接到指定的wifi
	 */
	private void connectToAp(ScanResult ap, String password) {
		// Both the device and the configured targetSdkVer must be 29 or higher for the
		// network-request path.
		if (Build.VERSION.SDK_INT >= 29 && (targetSdkVer >= 29)) {
			addNetworkAndroidQ(ap);
		} else {
			String security = Wifi.ConfigSec.getScanResultSecurity(ap);
			// Limit of open networks kept, read from settings with a default of 10 and handed to
			// Wifi.connectToNewNetwork.
			int openNetworksMax = Settings.Secure.getInt(_context.getContentResolver(), Settings.Global.WIFI_NUM_OPEN_NETWORKS_KEPT,	10);
			boolean isOpenNetwork = Wifi.ConfigSec.isOpenNetwork(security);
			AppLog.fileLog.write(TAG, "===========执行连接" + ap.SSID + "::" + isOpenNetwork + "::" + openNetworksMax);
			WifiConfiguration wifiConfig= Wifi.getWifiConfiguration(mWifiManager, ap, security);

			// A saved configuration for this access point is reused before any new one is created.
			if (wifiConfig != null) {
				Wifi.connectToConfiguredNetwork(_context, mWifiManager, wifiConfig, false);
			} else {
				if (isOpenNetwork) {
					Wifi.connectToNewNetwork(_context, mWifiManager, ap, null, openNetworksMax);
				}
				//密码不为空，则直接连接
				else if (!TextUtils.isEmpty(password)) {
					Wifi.connectToNewNetwork(_context, mWifiManager, ap, password, openNetworksMax);
				} else {
					//密码为空，通知
					if (commonListener != null) {
						// A secured network with no saved configuration and no password cannot be
						// joined, so it fails with the SSID and stops.
						commonListener.onFail(ErrCode.ConfigWrongWifi,ap.SSID);
					}
					stopConnWifi();
				}
			}
		}
	}

	private boolean isWifiOpened(){
		WifiManager wifiManager= (WifiManager) _context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}

	private boolean isOpenWifi(ScanResult ap){
		String security = Wifi.ConfigSec.getScanResultSecurity(ap);
		return Wifi.ConfigSec.isOpenNetwork(security);
	}

	private BroadcastReceiver mReceiver = null;

	private void initRev() {
		mReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				AppLog.fileLog.write(TAG, "=============广播收到");
				String action = intent.getAction();
				if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
						|| action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
					AppLog.fileLog.write(TAG, "=============" + action);
					// Checked on every broadcast, so with no broadcasts arriving the timeout is
					// never reported here.
					if (-1 != timeout && System.currentTimeMillis() - startTime > timeout) {
						if (commonListener != null) {
							commonListener.onFail(ErrCode.comErr,"connect ap timeout");
						}
						// Cleared after reporting so later paths in this attempt send no second
						// callback.
						commonListener = null;
						stopConnWifi();
						return;
					}
					if (mWifiManager == null) {
						mWifiManager = (WifiManager) context
								.getSystemService(Context.WIFI_SERVICE);
					}
					List<ScanResult> scanResults = mWifiManager.getScanResults();
					if(scanResults==null||scanResults.size()==0){
						// Only the second empty result calls checkLocation; the first (count 1)
						// and third (count 3) do not.
						if(++scanTimes==2){
							//SmartConfigNet_Scan_Wifi_FAIL
							checkLocation(context);
						}
					}
					// Sorts descending by level: a -40 dBm result precedes -70 because compare
					// returns -70 - (-40) = -30.
					Collections.sort(scanResults, new Comparator<ScanResult>() {
						public int compare(ScanResult lhs,
										   ScanResult rhs) {
							return rhs.level - lhs.level;
						}
					});
					for (ScanResult ap : scanResults) {
						// Once open has set isConnApRun, the remaining results and later
						// broadcasts trigger no new attempt.
						if (isConnApRun){
							continue;
						}
						// With prefix "AB" and length 6, "AB1234" matches while "AB12" and
						// "AB12345" do not.
						if (ap.SSID.startsWith(ConnectWifiManager.this.ssid)) {
							int length=ap.SSID.length();
							if(length==ssidlength) {
								open(ap, ap.SSID, ConnectWifiManager.this.password, commonListener);
								break;
							}
						}
					}
					// Rescans only while no attempt is running and the receiver is still set, one
					// second later on IOTClient.handler.
					if(!isConnApRun) {
						if(mReceiver!=null){
							IOTClient.handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									mWifiManager.startScan();
								}
							},1000);
						}
					}
				}
			}

		};
	}

	/**
	 * With neither gps nor network enabled, scanTimes resets so two more empty scans repeat this
	 * check; with one enabled but no last known location, it fails and stops.
	 */
	private void checkLocation(Context context) {
		LocationManager lm=(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> lp= lm.getProviders(true);
		String provider;
		if(lp.contains("gps")){
			provider="gps";
		}else if(lp.contains("network")){
			provider="network";
		}else {
			scanTimes=0;
			return;
		}
		Location location=lm.getLastKnownLocation(provider);
		if(location==null) {
			if (commonListener != null) {
				commonListener.onFail(ErrCode.SmartConfigNet_Scan_Wifi_FAIL, "scan wifi failed,please check your location permision before start ap");
			}
			stopConnWifi();
		}
	}

	boolean isConnApRun=false;

	/**
	 * Last SSID seen by the polling loop; empty means none yet, so any connected SSID counts as a
	 * change.
	 */
	String currentSSID = "";
	Thread connThread = null;

	/**
	 * 执行连接wifi
	 */
	public void open(final ScanResult scanResult, final String ssid,
					 final String password, final IOTCommonListener<Object> commonListener) {
		AppLog.fileLog.write(TAG, "=============scan result" + scanResult.SSID);
		isAnroidQRequesting=false;
  		// Set before the thread starts so the receiver stops matching results at once.
  		isConnApRun=true;
		currentSSID = "";
		startTime= System.currentTimeMillis();
		this.commonListener = commonListener;
		if (connThread != null) {
			connThread = null;
		}
		connThread = new Thread(new Runnable() {

			@SuppressLint("NewApi")
			public void run() {
				// Connects straight away only when Wi‑Fi is disconnected; otherwise the loop calls
				// connectToAp once it sees a different SSID.
				if (!connectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).isConnected()) {
					AppLog.fileLog.write(TAG, "=============当前断网");
					connectToAp(scanResult, password);
				}
				while (isConnApRun) {
					if (-1 != timeout && System.currentTimeMillis() - startTime > timeout) {
						if (commonListener != null) {
							commonListener.onFail(ErrCode.comErr,"connect wifi timeout");
						}
						stopConnWifi();
						return;
					}

					boolean isConned = false;
					// On API 23+ every Network is checked for a connected Wi‑Fi one, not just the
					// default.
					if (android.os.Build.VERSION.SDK_INT >= 23) {
						Network[] networks = connectivityManager.getAllNetworks();
						if (networks != null) {
							for (Network net : networks) {
								if (net == null){
									continue;
								}
								NetworkInfo info = connectivityManager.getNetworkInfo(net);
								if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI
										&&
										info.getState() == NetworkInfo.State.CONNECTED) {
									isConned = true;
									break;
								}
							}
						}
					} else {
						isConned = connectivityManager.getNetworkInfo(
								ConnectivityManager.TYPE_WIFI).isConnected();
					}

					if (isConned) {
						// We are wifi connected, check to see if it is our AP
						String ssidnow = mWifiManager.getConnectionInfo().getSSID();

						// Same SSID as the last poll, so wait 200 ms; a new SSID is recorded and
						// compared with the target.
						if (currentSSID.equals(ssidnow)) {
							try {
								Thread.sleep(200);
							} catch (Exception e) {
								AppLog.errorLogger.logException(e);
							}
						} else {
							// ssid is the scanned name passed from the receiver, so "AB1234" must
							// equal the quoted "\"AB1234\"" to succeed.
							currentSSID = ssidnow;
							// getSSID() 返回带引号的名称
							if (("\"" + ssid + "\"").equals(currentSSID)) {
								if (commonListener != null) {
									commonListener.onSuccess("");
								}
								stopConnWifi();
								return;
							}
							AppLog.fileLog.write(TAG, "===========" + ssidnow);
							// Connected to some other network, so ask for the target again.
							connectToAp(scanResult, password);
						}
					} else {
						AppLog.fileLog.write(TAG, "===========sleep");
						// Reset so that rejoining the same network after a drop counts as a
						// change.
						currentSSID = "";
						// Retries every fifth one-second idle poll, about every five seconds;
						// sleepCount carries over between attempts, so the first retry can come
						// sooner.
						if (++sleepCount % 5 == 0) {
							connectToAp(scanResult, password);
						}
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							AppLog.errorLogger.logException(e);
						}
					}

				}
			}

		});
		connThread.start();
	}

	int sleepCount = 0;

	/**
	 * Needs calling before startConnWifi for connectToAp to choose the network-request path.
	 */
	public void setTargetSdkVer(int targetSdkVer){
		this.targetSdkVer= targetSdkVer;
	}
}
