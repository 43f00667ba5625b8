/*
 * Reports a rename's outcome as a success flag plus a message.
 */
package com.obrinex.robot.robot.more.rename;

public interface RenameStatus{

	boolean isSuccess();
	String getMessage();
}
