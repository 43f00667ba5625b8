package callback;

import com.obrinex.permissions.dialog.PermissionListDialog;

/**
 * A button of the permission list dialog was pressed; the dialog is handed over, so the callback
 * decides whether it closes.
 */
public interface ListDialogCallback {
    void onAction(PermissionListDialog dialog);
}
