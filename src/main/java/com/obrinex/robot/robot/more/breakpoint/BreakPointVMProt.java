/*
 * Breakpoint view model for RobotDeviceBase robots that answer requests directly. loadSwitch
 * fetches the BreakPoint and caches it, and switchBreakPoint edits and resends that cached object.
 * On success it also updates the copy under "CALCED_breakpoint" in the data hub. Results pushed
 * through notifyResult are ignored.
 */
package com.obrinex.robot.robot.more.breakpoint;

import androidx.annotation.Keep;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotmanager.DeviceFactory;

public class BreakPointVMProt implements BreakPointViewModel {
	protected RobotDeviceBase robot;
	private BreakPoint breakPoint = new BreakPoint();
	private BreakPointListener listener;

	@Keep
	public BreakPointVMProt(String did) {
		robot = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(did);
	}

	@Override
	public void setReadyListener(ReadyListener readyListener) {
		this.listener = (BreakPointListener) readyListener;
	}

	@Override
	public void release() {

	}

	@Override
	public boolean isCleaning() {
		Object valObj = robot.getDataHub().get("CALCED_cleaninfo");
		// Reads the hub entry only when its class is named CleanInfo, and state "clean" means
		// cleaning.
		if (TypeUtils.isClassNamed(valObj, CleanInfo.class.getName())) {
			CleanInfo info = (CleanInfo) robot.getDataHub().get("CALCED_cleaninfo");
			return "clean".equals(info.getState());
		}
		return false;
	}

	@Override
	public void notifyResult(int errno, String key, Object value1, Object value2) {

	}

	@Override
	public void loadSwitch() {
		robot.getBreakPoint(new ResultCallback<BreakPoint>() {
			@Override
			public void onSuccess(RespHeader respHeader, BaseRespBody<BreakPoint> resp) {
				// A non-null reply replaces the cached object, so a later switch edits the object that was loaded.
				BreakPoint data = resp.getData();
				if (data != null) {
					breakPoint = data;
					if (listener != null) {
						listener.onBreakPointLoaded(breakPoint);
					}
				}
			}

			@Override
			public void onFail(int errno, String msg) {
				if (listener != null) {
					listener.onTimeout();
				}
			}
		});
	}

	@Override
	public void switchBreakPoint(final boolean enable) {
		// The cached object keeps the new flag from here on, whether or not the send succeeds. Its
		// other fields from the last load go out unchanged.
		breakPoint.setEnable(enable ? 1 : 0);
		robot.setBreakPoint(breakPoint, new ResultCallback<BreakPoint>() {
			@Override
			public void onSuccess(RespHeader respHeader, BaseRespBody<BreakPoint> resp) {
				// Updates the hub copy only when a BreakPoint is already stored there, and writes
				// it back under the same key.
				if (TypeUtils.isClassNamed(robot.getDataHub().get("CALCED_breakpoint"), BreakPoint.class.getName())) {
					BreakPoint data = (BreakPoint) robot.getDataHub().get("CALCED_breakpoint");
					data.setEnable(enable ? 1 : 0);
					robot.getDataHub().put("CALCED_breakpoint", data);
				}
				if (listener != null) {
					// onBreakPointLoaded comes first so the switch stops spinning and shows the
					// new state. onSwitchResult(true) then only closes the loading dialog.
					listener.onBreakPointLoaded(breakPoint);
					listener.onSwitchResult(true);
				}
			}

			@Override
			public void onFail(int errno, String msg) {
				if (listener != null) {
					listener.onSwitchResult(false);
				}
			}
		});
	}
}
