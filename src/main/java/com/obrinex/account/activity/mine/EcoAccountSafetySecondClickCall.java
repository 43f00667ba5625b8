/*
 * Around-advice closure whose run forwards its stored activity, view and join point to
 * EcoAccountSafetyActivity.goBack.
 */
package com.obrinex.account.activity.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EcoAccountSafetySecondClickCall extends AroundClosure {

  public EcoAccountSafetySecondClickCall(Object[] paramArgs) {
    super(paramArgs);
  }

  @Override
  public Object run(Object[] args) {
    // If the state array has fewer than three entries, indexing it throws; entries of other types
    // make these casts throw.
    Object[] linkedState = (Object[]) this.state;
    EcoAccountSafetyActivity.goBack((EcoAccountSafetyActivity)linkedState[0], (View)linkedState[1], (JoinPoint)linkedState[2]);
    return null;
  }
}
