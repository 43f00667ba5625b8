/*
 * Proceeding through this closure calls EcoThirdAccountActivity.finishActivity with the activity,
 * view and join point held in its state array.
 */
package com.obrinex.account.activity.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EcoThirdAccountFinishCall extends AroundClosure {

  public EcoThirdAccountFinishCall(Object[] paramArgs) {
    super(paramArgs);
  }

  @Override
  public Object run(Object[] args) {
    Object[] linkedState = (Object[]) this.state;
    EcoThirdAccountActivity.finishActivity((EcoThirdAccountActivity)linkedState[0], (View)linkedState[1], (JoinPoint)linkedState[2]);
    // Null is returned whatever the wrapped call does, so advice proceeding here gets no value
    // back.
    return null;
  }
}
