/*
 * Callback that receives a PermissionDialog so that the caller can act on it.
 */
package com.obrinex.permissions.callback;

import com.obrinex.permissions.dialog.PermissionDialog;

public interface DialogConsumer{

    public void  accept(PermissionDialog dialog);

}
