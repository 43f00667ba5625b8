/*
 * Collects every Permission emitted by an RxPermissions request and, on completion, reduces them
 * to one PermissionState passed to onPermissionResult. An error discards the collected results and
 * reports PERMISSION_ERROR instead.
 */
package com.obrinex.permissions.result;

import com.obrinex.permissions.state.PermissionState;

import com.tbruyelle.rxpermissions.Permission;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public abstract class PermissionResultSubscriber extends Subscriber<Permission> {

  private List<Permission> results = new ArrayList<>();

  /**
   * 对拒绝授权进行再次归类，拒绝询问和不再询问
   */
  private void dispatchResult() {
    int total = results.size();
    int grantCount = 0;
    int denyNeverAskCount = 0;
    for (Permission permissionResult : results) {
      if (permissionResult.granted) {
        grantCount++;
      } else if (!permissionResult.shouldShowRequestPermissionRationale) {
        denyNeverAskCount++;
      }
    }

    // Example: with three results, one granted and two denied without rationale, the grant count 1
    // is not 3, but the never-ask count 2 equals 3 - 1, giving ALL_DENY_NERVERASK. With no
    // results, total is 0 and the outcome is ALL_GRANT.
    if (grantCount == total) {
      onPermissionResult(PermissionState.PERMISSION_ALL_GRANT);
    } else if (denyNeverAskCount == total - grantCount) {
      onPermissionResult(PermissionState.PERMISSION_ALL_DENY_NERVERASK);
    } else {
      // Reached when at least one denial may still be asked for again.
      onPermissionResult(PermissionState.PERMISSION_HAS_DENY_ASK);
    }
  }

  @Override
  public void onNext(Permission permission) {
    // 收集结果
    results.add(permission);
  }

  @Override
  public void onCompleted() {
    dispatchResult();
  }

  @Override
  public void onError(Throwable e) {
    onPermissionResult(PermissionState.PERMISSION_ERROR);
  }

  protected abstract void onPermissionResult(PermissionState result);
}
