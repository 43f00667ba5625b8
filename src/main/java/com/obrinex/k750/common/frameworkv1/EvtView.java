/*
 * Declares accessors for an event's class, message, error code and a state value, plus a
 * dialog-callback hook and an int-based toast.
 */
package com.obrinex.k750.common.frameworkv1;

import com.obrinex.common_ui.dialog.CommonDialog;

public abstract interface EvtView
{
  public abstract String getEventClass();
  
  public abstract String getEventMessage();
  
  public abstract int getErrorCode();
  
  public abstract boolean handleDialogCallback(CommonDialog.ConfirmListener listener);
  
  public abstract int getState2();
  
  public abstract void showToast(int value);
}
