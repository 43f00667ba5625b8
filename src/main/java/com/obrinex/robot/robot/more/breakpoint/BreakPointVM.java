/*
 * Breakpoint view model for robots that report switches as a map under "SwitchOnOff" in the data
 * hub. loadSwitch and switchBreakPoint store the message id the robot returns, and notifyResult
 * matches each RobotMsgBean reply by that id. A successful reply rereads the map and sends
 * onBreakPointLoaded. A failed read calls onTimeout, and a failed set calls onSwitchResult(false).
 */
package com.obrinex.robot.robot.more.breakpoint;

import androidx.annotation.Keep;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robot.module.map.bean.CleanMapData;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.HashMap;

public class BreakPointVM implements BreakPointViewModel {
	private AbstractRobot robot;
	/**
	 * 消息ID, 用于标识属性请求的返回
	 */
	private int switchMsgId = 0;
	/**
	 * 消息ID, 用于标识属性设置的返回
	 */
	private int pendingMsgId = 0;
	private BreakPoint breakPoint = new BreakPoint();
	private BreakPointListener listener;

	@Keep
	public BreakPointVM(String did) {
		robot = (AbstractRobot) DeviceFactory.getInstance().getRobotBySn(did);
	}

	private void refreshSwitchState() {
		HashMap<String, Boolean> switchOnOff = (HashMap<String, Boolean>)
				robot.getDataHub().get("SwitchOnOff");
		if (switchOnOff == null) {
			return;
		}
		// Only the breakpoint key is used, and a missing map or key sends nothing.
		for (String key : switchOnOff.keySet()) {
			if (key.equals(SwitchType.BREAKPOINT_CONTINUE.getValue())) {
				Boolean status = switchOnOff.get(key);
				breakPoint.setEnable(status ? 1 : 0);
				if (listener != null) {
					listener.onBreakPointLoaded(breakPoint);
				}
				break;
			}
		}
	}

	@Override
	public void setReadyListener(ReadyListener readyListener) {
		// Clearing the ids makes replies to earlier requests be ignored. The cached state is then
		// sent to the new listener at once.
		this.listener = (BreakPointListener) readyListener;
		switchMsgId = 0;
		pendingMsgId = 0;
		refreshSwitchState();
	}

	@Override
	public void release() {

	}

	@Override
	public boolean isCleaning() {
		Object data = robot.getDataHub().get("CALCED_cleanmap_data");
		CleanMapData calced = null;
		if (data instanceof CleanMapData) {
			calced = (CleanMapData) data;
		}
		if (calced != null) {
			// Spot, area and auto cleaning count as cleaning, and a missing or foreign hub value
			// gives false.
			CleanMapData.WorkStatus status = calced.workStatus;
			return status == CleanMapData.WorkStatus.SPOT_CLEAN || status == CleanMapData.WorkStatus.EREA_CLEAN ||
					status == CleanMapData.WorkStatus.AUTO_CLEAN;
		}
		return false;
	}

	@Override
	public void notifyResult(int errno, String key, Object value1, Object value2) {
		if ("key_msg".equals(key) && value2 instanceof RobotMsgBean){
			RobotMsgBean msgBean = (RobotMsgBean) value2;
			if (switchMsgId != 0 && msgBean.key.equals("SwitchOnOff") && msgBean.msgId == switchMsgId) {
				// 0 marks a settled success and -1 a failed reply.
				switchMsgId = (msgBean.flag) ? 0 : -1;
				if (msgBean.flag) {
					refreshSwitchState();
				} else if (listener != null) {
					listener.onTimeout();
				}
			} else if (pendingMsgId != 0 && msgBean.key.equals("SwitchOnOff") && msgBean.msgId == pendingMsgId) {
				pendingMsgId = (msgBean.flag) ? 0 : -1;
				// A successful set is reported only through onBreakPointLoaded, so the
				// onSwitchResult below always receives false.
				if (msgBean.flag) {
					refreshSwitchState();
				} else if (listener != null) {
					listener.onSwitchResult(msgBean.flag);
				}
			}
		}
	}

	@Override
	public void loadSwitch() {
		/**
		 * 请求机器人断点续扫状态
		 */
		switchMsgId = robot.getOnOff(SwitchType.BREAKPOINT_CONTINUE);
	}

	@Override
	public void switchBreakPoint(boolean enable) {
		// A newer request overwrites the id, so only the latest reply is matched.
		pendingMsgId = robot.setOnOff(SwitchType.BREAKPOINT_CONTINUE, enable);
	}
}
