/*
 * Contract the breakpoint screen calls to load and toggle the switch; results return through its
 * listener.
 */
package com.obrinex.robot.robot.more.breakpoint;

import com.obrinex.robot.common.RobotSessionListener;

public interface BreakPointViewModel extends RobotSessionListener {

	/**
	 * 当前是否在清扫中
	 */
	boolean isCleaning();

	/**
	 * 获取断点续扫的开关状态
	 */
	void loadSwitch();

	/**
	 * 切换断点续扫的开关状态
	 */
	void switchBreakPoint(boolean isOpen);
}
