/*
 * Holds a success flag and a message, exposed both as a rename result and as a RenameSetting's
 * enabled flag and value.
 */
package com.obrinex.robot.robot.more.rename;

public class DefaultRenameStatus implements RenameStatus, RenameSetting {

	private boolean success = false;

	private String message = "17";

	@Override
	public boolean isSuccess(){
		return success;
	}

	@Override
	public String getMessage(){
		return message;
	}

	/**
	 * The rename screen reads the same two values as a RenameSetting.
	 */
	@Override
	public boolean getEnabled(){
		return success;
	}

	@Override
	public String getSettingValue(){
		return message;
	}

	public DefaultRenameStatus(boolean isSuccess, String message){
		this.message = message;
		this.success = isSuccess;
	}

	/**
	 * Leaves success false and the message at its field initializer.
	 */
	public DefaultRenameStatus(){

	}
}
