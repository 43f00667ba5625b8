/*
 * Packs an activity, view and join point into an AspectJ closure, and running it calls
 * EcoResetPasswordActivity.finishFromBack with those three values.
 */
package com.obrinex.account.activity.forgetpassword.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResetPasswordInitAdvice extends AroundClosure {
 public ResetPasswordInitAdvice(Object[] args) {
   super(args);
 }

  @Override
  public java.lang.Object run(java.lang.Object[] args) {
    // Only the constructor's stored array is read here. A wrong element type or a shorter array
    // fails at run time.
    Object[] state = (Object[]) this.state;
    {
      EcoResetPasswordActivity.finishFromBack((EcoResetPasswordActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    }
    // Always null, whatever the wrapped call did.
    return null;
  }
}
