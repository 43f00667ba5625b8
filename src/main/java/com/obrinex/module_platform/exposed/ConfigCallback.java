/*
 * Callback that receives one configuration result as a string.
 */
package com.obrinex.module_platform.exposed;

public interface ConfigCallback {
  void onConfigResult(String config);
}
