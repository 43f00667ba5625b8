/*
 * Outcome callback with no payload: either onSuccess or onFailure.
 */
package com.obrinex.module_platform_v2.basic;

public interface ResultCallback {

	public void onFailure();

	public void onSuccess();
}
