/*
 * Holds the dialog, the View and the JoinPoint in its state array, in that order, and run passes
 * them to AdviewDialog.handleContentClick, ignoring args.
 */
package com.brironia.app.main.adview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdviewDialogClickClosure extends AroundClosure {

  public AdviewDialogClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    AdviewDialog.handleContentClick((AdviewDialog)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
