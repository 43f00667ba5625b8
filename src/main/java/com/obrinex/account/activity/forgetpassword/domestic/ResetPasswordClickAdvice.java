/*
 * Holds an activity, view and join point so AspectJ around advice can proceed into
 * EcoResetPasswordActivity.handleClick with them later.
 */
package com.obrinex.account.activity.forgetpassword.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResetPasswordClickAdvice extends AroundClosure {
 public ResetPasswordClickAdvice(Object[] args) {
   super(args);
 }

  @Override
  public java.lang.Object run(java.lang.Object[] args) {
    // The array handed to the constructor becomes state, and it must be ordered activity, view,
    // join point, or these casts throw.
    Object[] state = (Object[]) this.state;
    {
      EcoResetPasswordActivity.handleClick((EcoResetPasswordActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    }
    // The run argument array is ignored, and the caller always gets null.
    return null;
  }
}
