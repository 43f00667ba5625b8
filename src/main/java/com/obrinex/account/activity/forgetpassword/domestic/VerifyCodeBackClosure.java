/*
 * Carries the state built in onBackClicked, and when the aspect proceeds it calls
 * EcoVerifyCodeActivity.finishWithResult, which sets the result and finishes; run's arguments are
 * ignored.
 */
package com.obrinex.account.activity.forgetpassword.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyCodeBackClosure extends AroundClosure {
   public VerifyCodeBackClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      EcoVerifyCodeActivity.finishWithResult((EcoVerifyCodeActivity)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
