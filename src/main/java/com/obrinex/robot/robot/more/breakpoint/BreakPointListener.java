/*
 * Callbacks a breakpoint view model sends to its screen. onReady is inherited from ReadyListener.
 */
package com.obrinex.robot.robot.more.breakpoint;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;

public interface BreakPointListener extends ReadyListener {

	/**
	 * 断点续扫状态加载失败
	 */
	void onTimeout();

	/**
	 * 切换断点续扫状态的结果
	 */
	void onSwitchResult(boolean result);

	/**
	 * 断点续扫状态加载完成
	 */
	void onBreakPointLoaded(BreakPoint data);
}
