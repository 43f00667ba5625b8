/*
 * Wraps the save action as an AspectJ AroundClosure. Its run takes the fragment, view and
 * JoinPoint out of state by index and calls saveAndReturnCode.
 */
package com.obrinex.account.activity.mobileareano;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaveClickClosure extends AroundClosure {
  public SaveClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] arfas) {
    Object[] state = this.state;
    CountryCallingCodeSelectorFragment.saveAndReturnCode((CountryCallingCodeSelectorFragment) state[0], (View) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
