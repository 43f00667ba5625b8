/*
 * Abstract hook that lets callers decide how a PermissionDialog is shown and hidden.
 */
package com.obrinex.permissions.callback;

import com.obrinex.permissions.dialog.PermissionDialog;

public abstract class PermissionDialogPresenter {

  public abstract void showDialog(PermissionDialog dialog);

  public abstract void hideDialog();
}
