/*
 * Keeps the three values of an intercepted call and replays them into
 * EcoVerifyCodeActivity.handleViewClick when the AspectJ around advice runs the closure.
 */
package com.obrinex.account.activity.forgetpassword.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyCodeClickAdvice extends AroundClosure {
 public VerifyCodeClickAdvice(Object[] args) {
   super(args);
 }

  @Override
  public java.lang.Object run(java.lang.Object[] args) {
    // Index 0 must be the activity, 1 the clicked view and 2 the join point. The args passed to
    // run are not consulted.
    Object[] state = (Object[]) this.state;
    {
      EcoVerifyCodeActivity.handleViewClick((EcoVerifyCodeActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    }
    // The closure always returns null.
    return null;
  }
}
