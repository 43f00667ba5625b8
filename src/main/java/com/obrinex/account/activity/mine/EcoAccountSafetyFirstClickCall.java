/*
 * Lets AspectJ around advice proceed into EcoAccountSafetyActivity.handleStripClick, passing on
 * the activity, view and join point captured when the closure was built.
 */
package com.obrinex.account.activity.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EcoAccountSafetyFirstClickCall extends AroundClosure {

  public EcoAccountSafetyFirstClickCall(Object[] paramArgs) {
    super(paramArgs);
  }

  @Override
  public Object run(Object[] args) {
    // The args parameter is ignored; state must hold the activity, view and join point at indexes
    // 0, 1 and 2.
    Object[] linkedState = (Object[]) this.state;
    EcoAccountSafetyActivity.handleStripClick((EcoAccountSafetyActivity)linkedState[0], (View)linkedState[1], (JoinPoint)linkedState[2]);
    return null;
  }
}
