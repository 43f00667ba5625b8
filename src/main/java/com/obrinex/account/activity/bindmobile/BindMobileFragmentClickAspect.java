/*
 * Holds a captured view and join point. Its run method ignores its argument, passes state[0] as
 * the view and state[1] as the join point to onViewClicked_aroundBody0, and returns null.
 */
package com.obrinex.account.activity.bindmobile;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindMobileFragmentClickAspect extends AroundClosure {
  public BindMobileFragmentClickAspect(Object[] params) {
    super(params);
  }

  @Override
  public Object run(Object[] params) {
    EcoBindMobileFragment.onViewClicked_aroundBody0((View)state[0], (JoinPoint)state[1]);
    return null;
  }
}
