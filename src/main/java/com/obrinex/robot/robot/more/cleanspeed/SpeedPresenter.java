/*
 * Contract for loading the suction speed and setting it by index into the getOptions speed list.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import com.obrinex.robot.common.IotClientCallback;

public interface SpeedPresenter extends IotClientCallback {

	void loadSpeed();
	
	void setSpeed(int index);
	
	SpeedOptions getOptions();
}
