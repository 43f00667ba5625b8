/*
 * Holds a captured activity, view and join point. Its run method ignores its argument, passes them
 * in that order to finishActivity_aroundBody0, and returns null.
 */
package com.obrinex.account.activity.bindmobile;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetNewMobileClickAspect extends AroundClosure {
  public SetNewMobileClickAspect(Object[] params) {
    super(params);
  }

  @Override
  public Object run(Object[] params) {
    EcoSetNewMobileActivity.finishActivity_aroundBody0((EcoSetNewMobileActivity)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
