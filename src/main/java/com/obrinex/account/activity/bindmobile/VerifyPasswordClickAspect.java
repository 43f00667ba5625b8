/*
 * Holds a captured fragment, view and join point. Its run method ignores its argument, passes them
 * in that order to handleViewClick_aroundBody0, and returns null.
 */
package com.obrinex.account.activity.bindmobile;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyPasswordClickAspect extends AroundClosure {
  public VerifyPasswordClickAspect(Object[] params) {
    super(params);
  }

  @Override
  public Object run(Object[] params) {
    EcoVerifyPasswordFragment.handleViewClick_aroundBody0((EcoVerifyPasswordFragment)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
