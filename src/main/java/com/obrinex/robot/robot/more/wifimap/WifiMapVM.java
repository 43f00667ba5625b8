/*
 * Presenter for local robots. loadMap asks the robot for a map of type ST and listens for its data
 * events. A "Refresh_WIFI_Map" event carrying the library's MapInfo is copied into the app's
 * MapInfo and passed to the WifiMapCallback set through setReadyListener.
 */
package com.obrinex.robot.robot.more.wifimap;

import androidx.annotation.Keep;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotmanager.LocalRobotManager;
import com.obrinex.robot.robotmanager.RobotDataListener;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.elnolor.lib_iot_client.robot.MapType;

public class WifiMapVM implements WifiMapView, RobotDataListener {
	private static final String TAG = "WaterYieldVM";
	private LocalRobotManager robot;
	private WifiMapCallback view;

	@Keep
	public WifiMapVM(String did) {
		// The cast assumes the robot for this id is a LocalRobotManager; any other type throws
		// ClassCastException.
		robot = (LocalRobotManager) RobotManager2.getInstance().getRobot(did);
	}

	@Override
	public void release() {
		robot.removeDataListener(this);
	}

	public void onDataReceived(String value) {

	}

	@Override
	public String[] getListenerKeys() {
		return new String[0];
	}

	public void onEvent(int event, String iotDid, Object iotError, Object iotResponse) {

	}

	@Override
	public void onRobotEvent(int event, String iotDid, Object iotError, Object iotResponse) {
		// The event is recognised by the iotDid string, not by the event code; other ids are
		// ignored.
		switch (iotDid) {
			case "Refresh_WIFI_Map":
				if (iotResponse != null && iotResponse instanceof com.elnolor.lib_iot_client.robot.MapInfo) {
					com.elnolor.lib_iot_client.robot.MapInfo moduleMapInfo = (com.elnolor.lib_iot_client.robot.MapInfo) iotResponse;
					view.onMapLoaded(convertMapInfo(moduleMapInfo));
				}
				break;
		}
	}

	/**
	 * Copies only buffer, width, height, mapId and pixelWidth; other MapInfo fields keep their
	 * defaults.
	 */
	private MapInfo convertMapInfo(com.elnolor.lib_iot_client.robot.MapInfo moduleMapInfo) {
		MapInfo oldMapInfo = new MapInfo();
		oldMapInfo.buffer = moduleMapInfo.buffer;
		oldMapInfo.width = moduleMapInfo.width;
		oldMapInfo.height = moduleMapInfo.height;
		oldMapInfo.mapId = moduleMapInfo.mapId;
		oldMapInfo.pixelWidth = moduleMapInfo.pixelWidth;
		return oldMapInfo;
	}

	@Override
	public void setReadyListener(ReadyListener completeListener) {
		// Throws ClassCastException if the listener is not a WifiMapCallback.
		view = (WifiMapCallback) completeListener;
	}

	@Override
	public void loadMap() {
		robot.requestMap(MapType.ST);
		// Removing before adding keeps a single registration when loadMap runs again, for example
		// through loadMapById.
		robot.removeDataListener(this);
		robot.addDataListener(this);
	}

	/** The local robots keep one map, so any id loads it. */
	@Override
	public void loadMapById(String mapId) {
		loadMap();
	}

	@Override
	public void notifyResult(int code, String msg, Object data, Object data2) {
	}

}
