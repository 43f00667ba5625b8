package com.obrinex.robot.robot.more.rename;

/**
 * Default success is false, so no sound is played after a rename.
 */
public class DefaultRenameStatus implements RenameStatus{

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

	public DefaultRenameStatus(boolean isSuccess, String message){
		this.message = message;
		this.success = isSuccess;
	}

	public DefaultRenameStatus(){

	}
}
