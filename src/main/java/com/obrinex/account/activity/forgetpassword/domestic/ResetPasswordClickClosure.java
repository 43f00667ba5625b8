/*
 * Carries the activity, view and join point captured at a reset-password click, and when the
 * around advice proceeds it passes them to EcoResetPasswordActivity.handleClick; run's arguments
 * are ignored.
 */
package com.obrinex.account.activity.forgetpassword.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResetPasswordClickClosure extends AroundClosure {
   public ResetPasswordClickClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      EcoResetPasswordActivity.handleClick((EcoResetPasswordActivity)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
