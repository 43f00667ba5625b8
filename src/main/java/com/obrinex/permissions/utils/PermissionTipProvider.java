package com.obrinex.permissions.utils;

import com.obrinex.permissions.bean.PermissionItem;
import com.obrinex.permissions.dialog.PermissionDialogs;

/**
 * The tip shown while the system asks for a permission: what the permission is and why the app
 * needs it, as the permission list dialog words it.
 */
public class PermissionTipProvider {

    public static class PermissionTip {
        public final String title;
        public final String content;

        PermissionTip(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    /** Null for a permission the app has no words for. */
    public PermissionTip getTip(String permission) {
        PermissionItem item = PermissionDialogs.permissionItemFor(permission);
        return item.getResId() == -1 ? null : new PermissionTip(item.getTitle(), item.getDescript());
    }
}
