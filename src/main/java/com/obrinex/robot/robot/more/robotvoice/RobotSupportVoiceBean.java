/*
 * Mutable serializable holder pairing a voice language value with a language display name, both
 * plain strings that may be null.
 */
package com.obrinex.robot.robot.more.robotvoice;

import java.io.Serializable;

public class RobotSupportVoiceBean implements Serializable {
	private String languageName;
	private String voiceLang;
	
	/**
	 * Arguments are voice language first, then display name, the reverse of the field declaration
	 * order.
	 */
	public RobotSupportVoiceBean(String voiceLang, String languageName) {
		this.voiceLang = voiceLang;
		this.languageName = languageName;
	}

	public String getLanguageName() {
		return languageName;
	}
	
	public String getVoiceLang() {
		return voiceLang;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

	public void setVoiceLang(String voiceLang) {
		this.voiceLang = voiceLang;
	}
	
}
