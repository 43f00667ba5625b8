/*
 * Receives the outcome of a permission request through one of its three methods.
 */
package com.obrinex.permissions.callback;

public interface PermissionCallback {

  /**
   * 授权成功后调用
   */
  void onGrant();

  /**
   * 授权被拒，但没有选择不再询问
   */
  void onDenyAsk();

  /**
   * 授权被拒，选择了不再询问
   */
  void onDenyNotAsk();

}
