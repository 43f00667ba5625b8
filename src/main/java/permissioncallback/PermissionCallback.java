package permissioncallback;

import com.obrinex.permissions.dialog.PermissionListDialog;

/**
 * The answer to the dialog shown when permissions were refused: the user confirms it (going to
 * the settings) or cancels it.
 */
public interface PermissionCallback {
    void onDialogConfirm(PermissionListDialog dialog);

    void onDialogCancel();
}
