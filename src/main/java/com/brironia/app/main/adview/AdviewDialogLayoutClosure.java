/*
 * Holds the dialog, the ViewGroup and the JoinPoint in its state array, in that order, and run
 * passes them to AdviewDialog.adjustLayout, ignoring args.
 */
package com.brironia.app.main.adview;

import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdviewDialogLayoutClosure extends AroundClosure {

  public AdviewDialogLayoutClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    AdviewDialog.adjustLayout((AdviewDialog)state[0], (ViewGroup)state[1], (JoinPoint)state[2]);
    return null;
  }
}
