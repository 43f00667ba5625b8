/*
 * Gives DataReceiver an empty receiveData, so subclasses override it only when they need it.
 */
package com.obrinex.module_platform_v2.basic;

import callback.ResponseCallback;

public abstract class AbstractDataReceiver implements DataReceiver {

	@Override
	public void receiveData(String paramString, ResponseCallback responseCallback) {
	}
}
