/*
 * Holds the activity, the clicked view and the join point as its state. run ignores its own
 * argument and calls EcoDomesticRegisterActivity.handleClick with those three values, then returns
 * null.
 */
package com.obrinex.account.activity.register.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
  public OnClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    EcoDomesticRegisterActivity.handleClick((EcoDomesticRegisterActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
