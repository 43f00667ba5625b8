/*
 * Callback pair through which an implementer is told of active and inactive state changes.
 */
package com.obrinex.k750.common.controller;

public interface ControllerStateListener {

	void onActive();
	void onInactive();

}
