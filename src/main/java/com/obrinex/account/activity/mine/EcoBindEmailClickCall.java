/*
 * Lets around advice proceed into EcoBindEmailActivity.finishOnNavigate with the activity, view
 * and join point stored when the closure was built.
 */
package com.obrinex.account.activity.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EcoBindEmailClickCall extends AroundClosure {

  public EcoBindEmailClickCall(Object[] paramArgs) {
    super(paramArgs);
  }

  @Override
  public Object run(Object[] args) {
    Object[] linkedState = (Object[]) this.state;
    EcoBindEmailActivity.finishOnNavigate((EcoBindEmailActivity)linkedState[0], (View)linkedState[1], (JoinPoint)linkedState[2]);
    // Any result of the wrapped call is dropped; advice that proceeds through this closure always
    // gets null.
    return null;
  }
}
