/*
 * Partial PermissionCallback with a no-op onDenyAsk, leaving subclasses to implement onGrant and
 * onDenyNotAsk.
 */
package com.obrinex.permissions.callback;

public abstract class PermissionCallbackAdapter implements PermissionCallback {

  @Override
  public void onDenyAsk() {

  }
}
