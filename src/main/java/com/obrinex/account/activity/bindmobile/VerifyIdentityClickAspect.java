/*
 * Holds a captured activity, view and join point. Its run method ignores its argument, passes them
 * in that order to goBack_aroundBody0, and returns null.
 */
package com.obrinex.account.activity.bindmobile;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyIdentityClickAspect extends AroundClosure {
  public VerifyIdentityClickAspect(Object[] params) {
    super(params);
  }

  @Override
  public Object run(Object[] params) {
    EcoVerifyIdentityActivity.goBack_aroundBody0((EcoVerifyIdentityActivity)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
