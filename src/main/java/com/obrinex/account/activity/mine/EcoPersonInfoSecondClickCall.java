/*
 * Proceeding through this closure calls EcoPersonInfoActivity.finishActivity with the activity,
 * view and join point held in its state array.
 */
package com.obrinex.account.activity.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EcoPersonInfoSecondClickCall extends AroundClosure {

  public EcoPersonInfoSecondClickCall(Object[] paramArgs) {
    // paramArgs becomes the state that run reads, so its order must be activity, view, join point.
    super(paramArgs);
  }

  @Override
  public Object run(Object[] args) {
    Object[] linkedState = (Object[]) this.state;
    EcoPersonInfoActivity.finishActivity((EcoPersonInfoActivity)linkedState[0], (View)linkedState[1], (JoinPoint)linkedState[2]);
    return null;
  }
}
