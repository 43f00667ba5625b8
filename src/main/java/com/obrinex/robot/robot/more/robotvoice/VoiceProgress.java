/*
 * A library Progress built from a percentage string, plus a type tag.
 */
package com.obrinex.robot.robot.more.robotvoice;

import com.elnolor.lib_iot_client.robot.Progress;

public class VoiceProgress extends Progress {

	public String type;

	public VoiceProgress(String percentage) {
		super(percentage);
	}

}
