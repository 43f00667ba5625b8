/*
 * Contract for dispatching an int-coded event with a string and two objects, and for exposing
 * listener keys.
 */
package com.obrinex.module_platform_v2.basic;

public interface EventDispatcher {
	
	void dispatchEvent(int paramInt, String paramString, Object paramObject1, Object paramObject2);
	
	String[] getListenerKeys();
}
