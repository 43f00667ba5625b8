/*
 * Holds a captured fragment, view and join point. Its run method ignores its argument, casts
 * state[0], state[1] and state[2] in that order for onChangeButtonClicked_aroundBody0, and returns
 * null.
 */
package com.obrinex.account.activity.bindmobile;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CurrentMobileClickAspect extends AroundClosure {
  public CurrentMobileClickAspect(Object[] params) {
    super(params);
  }

  @Override
  public Object run(Object[] params) {
    EcoCurrentMobileFragment.onChangeButtonClicked_aroundBody0((EcoCurrentMobileFragment)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
