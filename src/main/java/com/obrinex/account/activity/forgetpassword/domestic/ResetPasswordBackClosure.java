/*
 * Carries the activity, view and join point captured at a reset-password back click, and when the
 * around advice proceeds it calls EcoResetPasswordActivity.finishActivity; the arguments given to
 * run are ignored.
 */
package com.obrinex.account.activity.forgetpassword.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResetPasswordBackClosure extends AroundClosure {
   public ResetPasswordBackClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      EcoResetPasswordActivity.finishActivity((EcoResetPasswordActivity)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
