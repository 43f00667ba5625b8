/*
 * Holds a captured fragment, text and join point. Its run method ignores its argument, passes them
 * in that order to updatePasswordEye_aroundBody0, and returns null.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyPasswordTextAspect extends AroundClosure {
  public VerifyPasswordTextAspect(Object[] params) {
    super(params);
  }

  @Override
  public Object run(Object[] params) {
    EcoVerifyPasswordFragment.updatePasswordEye_aroundBody0((EcoVerifyPasswordFragment)state[0], (CharSequence)state[1], (JoinPoint)state[2]);
    return null;
  }
}
