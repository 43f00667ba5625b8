/*
 * Holds one library voice entry with its list highlight, default, progress and playback flags.
 */
package com.obrinex.robot.robot.more.robotvoice;

import com.elnolor.lib_iot_client.ApiHandle.Voice;

import java.io.Serializable;

public class VoiceBean implements Serializable{
	Voice voice;
	public boolean isHighLight;
	public boolean isDefault;
	
	public int progressValue;
	public boolean isAudioPlaying;
}
