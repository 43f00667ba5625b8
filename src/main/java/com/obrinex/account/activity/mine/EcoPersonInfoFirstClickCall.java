/*
 * Around-advice closure whose run forwards its stored activity, view and join point to
 * EcoPersonInfoActivity.handleViewClick.
 */
package com.obrinex.account.activity.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EcoPersonInfoFirstClickCall extends AroundClosure {

  public EcoPersonInfoFirstClickCall(Object[] paramArgs) {
    super(paramArgs);
  }

  @Override
  public Object run(Object[] args) {
    // Arguments given to run are unused; only the constructor's array decides what is forwarded.
    Object[] linkedState = (Object[]) this.state;
    EcoPersonInfoActivity.handleViewClick((EcoPersonInfoActivity)linkedState[0], (View)linkedState[1], (JoinPoint)linkedState[2]);
    return null;
  }
}
