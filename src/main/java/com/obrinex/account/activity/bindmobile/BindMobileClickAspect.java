package com.obrinex.account.activity.bindmobile;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindMobileClickAspect extends AroundClosure {
  public BindMobileClickAspect(Object[] params) {
    super(params);
  }

  @Override
  public Object run(Object[] params) {
    // Passes the captured state to onBackClickInvoked in the order activity, view,
    // join point. Returns null.
    EcoBindMobileActivity.onBackClickInvoked((EcoBindMobileActivity)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
