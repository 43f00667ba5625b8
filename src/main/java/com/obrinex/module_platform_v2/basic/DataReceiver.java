/*
 * Contract for taking a string payload and answering through a ResponseCallback.
 */
package com.obrinex.module_platform_v2.basic;

import callback.ResponseCallback;

public interface DataReceiver {
	
	void receiveData(String paramString, ResponseCallback responseCallback);
}
